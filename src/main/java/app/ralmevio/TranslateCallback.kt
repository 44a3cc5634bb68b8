package app.ralmevio

import com.belnevel.common.model.ResponseData

import randomcall.ResultCallback2

import com.belnevel.common.model.Call
import retrofit2.Callback
import app.network2.Response

internal class TranslateCallback(
    private val callback: ResultCallback2<String>,
) : Callback<ResponseData> {
    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        // A missing body, or a null at any level down to translateMessage, counts as a failed
        // translation.
        response.body()
            ?.data
            ?.translate
            ?.translateMessage
            ?.also {
                callback.onSuccess(it)
                callback.onComplete()
            } ?: run {
            callback.onError("Fail translate message")
            callback.onComplete()
        }
    }

    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        // The throwable's message is put into the text as is, so a null message shows up as the
        // word null.
        callback.onError("Video Random translate message erro interno: ${t.message}")
        callback.onComplete()
    }
}
