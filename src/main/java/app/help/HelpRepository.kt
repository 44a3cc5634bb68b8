/*
 * Sends a help message to the server through one Retrofit call and reports the outcome to a
 * ResultCallback2. The request map is filled from the local cache plus the message type, then sent
 * asynchronously with enqueue. Each branch that ends the request calls onCancel last, after any
 * onError. An error body goes through handleError and, when needed, withVerification, and either
 * one can restart the whole send with the same arguments.
 */
package app.help

import androidx.activity.l_2
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.base.BaseCoinRepository
import app.base.LocalCache
import base.ResultCallback2
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import app.util.RequestParams
import util.LogUtils
import util.ResponseUtil

class HelpRepository(helpCacheLocal: LocalCache) : BaseCoinRepository(helpCacheLocal) {

    /**
     * This is the same object given to the base class; sendHelpMessage passes it to
     * RequestParams.putUserParam to fill the request map.
     */
    private val cache = helpCacheLocal

    fun sendHelpMessage(message: String, type: Int, callback: ResultCallback2<Boolean>) {
        val map = HashMap<String, Any?>()
        // type_message is put after putUserParam, so it overwrites any entry of that key written
        // there.
        RequestParams.putUserParam(cache, map, "user_id", "message", message)
        map["type_message"] = type

        // The headers come from the base class's getHeaders(); enqueue runs the call off the
        // caller, and the callbacks below arrive later.
        val call = (l_2.N().b() as ApiService).saveHelp(getHeaders(), map)
        call.enqueue(object : Callback<ResponseData> {

            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body != null) {
                    // checkSuccess gets the success flag, the callback and the body; a non-null
                    // return is treated as an error text and forwarded before onCancel.
                    val errorMessage = ResponseUtil.checkSuccess(body.success, true, callback, body)
                    if (errorMessage != null) {
                        callback.onError(errorMessage)
                    }
                    // onCancel runs whether or not an error was reported, so it marks the end of
                    // this reply.
                    callback.onCancel()
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // handleError hands back a login flag, an error text and a token; a login
                        // with a non-null token resends the same message, otherwise
                        // withVerification runs and only its failure reports the error.
                        handleError(ResponseError(errorBody)) { login, error, token ->
                            if (login && token != null) {
                                sendHelpMessage(message, type, callback)
                            } else {
                                withVerification { loginSuccess ->
                                    if (loginSuccess) {
                                        sendHelpMessage(message, type, callback)
                                    } else {
                                        callback.onError(error)
                                        callback.onCancel()
                                    }
                                }
                            }
                        }
                    } else {
                        // Neither a body nor an error body came back, so a fixed message is
                        // reported.
                        callback.onError("Help save help error: empty response")
                        callback.onCancel()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // Kotlin string concatenation prints a null t.message as the text null, giving
                // "...internal: null".
                callback.onError("Help save help error internal: " + t.message)
                callback.onCancel()
            }

        })
    }

}
