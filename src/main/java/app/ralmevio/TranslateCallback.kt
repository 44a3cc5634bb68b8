/*
 * Adapts a Retrofit response to a string result by pulling the translated text out of the nested
 * response data. Every path ends with onComplete.
 */
package app.ralmevio

import com.belnevel.common.model.ResponseData

import callbacks.ResultCallback2

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TranslateCallback(
    private val callback: ResultCallback2<String>,
) : Callback<ResponseData> {
    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        // A null at any step, including a non-2xx response whose body is null, falls through to
        // the fixed failure message.
        response.body()
            ?.data
            ?.translate
            ?.translateMessage
            ?.also {
                callback.onSuccess(it)
                callback.onComplete()
            } ?: run {
            callback.onMessage("Fail translate message")
            callback.onComplete()
        }
    }

    /**
     * Network or conversion errors land here, with the throwable's message appended.
     */
    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        callback.onMessage("Video Random translate message erro interno: ${t.message}")
        callback.onComplete()
    }
}
