package app.util

import android.util.Log
import app.base.ResultCallback2

/**
 * Logs a failed request and reports it to its callback.
 */
object LogUtils {
    /** Logs t after prefix and reports the same text through callback.onError. */
    @JvmStatic
    fun logError(t: Throwable, prefix: StringBuilder, callback: ResultCallback2<*>) {
        val message = prefix.append(t.message).toString()
        Log.e("LogUtils", message, t)
        callback.onError(message)
    }
}
