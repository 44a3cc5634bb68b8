package helpers

import app.base.ResultCallback2
import com.belnevel.common.model.ResponseData

/**
 * Reads a reply's success flag: on success [callback] gets [value] and nothing is returned; otherwise
 * the reply's message is returned for the caller to report.
 */
object ResponseUtil {
    @JvmStatic
    fun <T> checkSuccess(success: Boolean?, value: T, callback: ResultCallback2<T>, responseData: ResponseData): String? {
        if (success == true) {
            callback.onSuccess(value)
            return null
        }
        return responseData.message
    }
}
