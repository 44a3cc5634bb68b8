package app.support

import android.util.Log

/** Debug logging of the random video call. */
object Logger {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
