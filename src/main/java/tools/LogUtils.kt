package tools

import android.util.Log

/**
 * Debug log lines: [buildMessage] logs the text under the tag and returns it in a builder that the
 * caller may extend.
 */
object LogUtils {
    @JvmStatic
    fun buildMessage(tag: String, label: String, text: String): StringBuilder {
        Log.d(tag, "$label: $text")
        return StringBuilder(text)
    }
}
