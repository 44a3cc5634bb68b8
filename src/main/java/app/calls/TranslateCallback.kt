/*
 * Bridges a Retrofit response for a translation request to an app Callback of any type, and also
 * relays Boolean results, finish and error calls directly to that callback.
 */
package app.calls

import com.belnevel.common.model.ResponseData
import retrofit2.Call
import retrofit2.Response

class TranslateCallback(callback: Callback<*>) : Callback<Boolean>, retrofit2.Callback<ResponseData> {
    /**
     * The cast lets both Boolean results and the translated String reach the same wrapped callback
     * as Any.
     */
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as Callback<Any>

    override fun onSuccess(data: Boolean) {
        callback.onSuccess(data)
    }

    override fun onError(message: String) {
        callback.onError(message)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        val body = response.body()
        val translateMessage = body?.data?.translate?.translateMessage
        
        // A missing body, data, translate or message all end in the error branch; both branches
        // then call onFinished.
        if (translateMessage != null) {
            callback.onSuccess(translateMessage)
            callback.onFinished()
        } else {
            callback.onError("Fail translate message")
            callback.onFinished()
        }
    }

    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        val translateMsg = "Video Random translate message erro interno: " + t.message
        callback.onError(translateMsg)
        callback.onFinished()
    }
}
