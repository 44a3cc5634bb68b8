package util

import android.widget.TextView
import app.base.ResultCallback2
import com.belnevel.common.model.ResponseData

/**
 * Small helpers the repositories and forms share.
 */
object ResponseUtil {
    /**
     * Reports whether the reply's success flag is the expected one, and returns the reply's
     * message when it is not (the caller reports it as an error), or null.
     */
    @JvmStatic
    fun handleResponse(success: Boolean?, expected: Boolean, callback: ResultCallback2<Boolean>, body: ResponseData?): String? {
        val succeeded = success == expected
        callback.onSuccess(succeeded)
        return if (succeeded) null else body?.message
    }

    /** The length of the field's text (0 for no field). */
    @JvmStatic
    fun textLength(view: TextView?): Int = view?.text?.length ?: 0
}
