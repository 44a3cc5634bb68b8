package app.call2

import android.util.Log

/** Debug logging of the call screens. */
object ThreadUtil {
    @JvmStatic
    fun logDebug(tag: String?, message: String) {
        Log.d(tag, message)
    }
}
