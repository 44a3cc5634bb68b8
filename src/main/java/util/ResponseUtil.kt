package util

import android.widget.TextView
import base.ResultCallback2
import core.ResultCallback2 as CoreResultCallback2
import app.base.ResultCallback2 as AppResultCallback2
import com.belnevel.common.model.ResponseData

/**
 * Reads a reply's success flag for the repositories, and the text length of an input for the
 * screens that enable a button only while it holds text.
 */
object ResponseUtil {

    /**
     * When [success] is [expected] the callback gets true and null is returned; otherwise the
     * reply's message (or a generic one) is returned for the caller to report.
     */
    @JvmStatic
    fun handleResponse(success: Boolean?, expected: Boolean, callback: ResultCallback2<Boolean>, body: ResponseData?): String? {
        if (success == expected) {
            callback.onSuccess(true)
            return null
        }
        return body?.message ?: "Erro interno..."
    }

    @JvmStatic
    fun checkSuccess(success: Boolean?, expected: Boolean, callback: ResultCallback2<Boolean>, body: ResponseData?): String? =
        handleResponse(success, expected, callback, body)

    @JvmStatic
    fun reportSuccess(success: Boolean?, expected: Boolean, callback: ResultCallback2<Boolean>, body: ResponseData?): String? =
        handleResponse(success, expected, callback, body)

    @JvmStatic
    fun notifySuccess(success: Boolean?, expected: Boolean, callback: ResultCallback2<Boolean>, body: ResponseData?): String? =
        handleResponse(success, expected, callback, body)

    /** Number of characters in the input; 0 when it is absent. */
    @JvmStatic
    fun textLength(input: TextView?): Int = input?.text?.length ?: 0

    /**
     * Reports whether the reply's success flag equals [expected] to [callback] and returns the
     * reply's message, which the caller forwards as an error when there is one.
     */
    @JvmStatic
    fun notifySuccess(success: Boolean?, expected: Boolean, callback: CoreResultCallback2<Boolean>, body: ResponseData?): String? {
        callback.onSuccess(success == expected)
        return body?.message
    }

    @JvmStatic
    fun handleResponse(success: Boolean?, expected: Boolean, callback: AppResultCallback2<Boolean>, body: ResponseData?): String? {
        if (success == expected) {
            callback.onSuccess(true)
            return null
        }
        return body?.message ?: "Erro interno..."
    }

    @JvmStatic
    fun checkSuccess(success: Boolean?, expected: Boolean, callback: AppResultCallback2<Boolean>, body: ResponseData?): String? =
        handleResponse(success, expected, callback, body)

    @JvmStatic
    fun reportSuccess(success: Boolean?, expected: Boolean, callback: AppResultCallback2<Boolean>, body: ResponseData?): String? =
        handleResponse(success, expected, callback, body)
}
