package helpers

import android.util.Log
import app.base.ResultCallback2

/**
 * Reports a failed request: the [prefix] and the cause's message go to the log and to [callback].
 */
object LogUtils {
    @JvmStatic
    fun logError(t: Throwable, prefix: StringBuilder, callback: ResultCallback2<*>) {
        val message = prefix.append(t.message).toString()
        Log.e("LogUtils", message)
        callback.onError(message)
    }
}
