package util

import com.belnevel.common.model.ResponseData
import core.ResultCallback2

/** Reading of a reply body that the repositories share. */
object ResponseUtil {
    /**
     * Reports whether the reply's success flag equals [expected] to [callback] and returns the
     * reply's message, which the caller forwards as an error when there is one.
     */
    @JvmStatic
    fun notifySuccess(success: Boolean?, expected: Boolean, callback: ResultCallback2<Boolean>, body: ResponseData?): String? {
        callback.onSuccess(success == expected)
        return body?.message
    }
}
