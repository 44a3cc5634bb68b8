package util

import android.util.Log
import core.ResultCallback2

/** Reporting of failed calls that the repositories share. */
object LogUtils {
    /** A call that failed to reach the server: [prefix] and the cause go to the callback's onError. */
    @JvmStatic
    fun reportFailure(t: Throwable, prefix: StringBuilder, callback: ResultCallback2<*>) {
        val message = prefix.append(t.message).toString()
        Log.w("LogUtils", message)
        callback.onError(message)
    }
}
