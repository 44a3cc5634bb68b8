/*
 * Retrofit callback for a message request that reports to a MessageActionView. A transport failure
 * reports a null result with code 0. A response body reports its data message with code 101, then
 * any server message as an error, then completes. An error body goes to the repository's error
 * handler instead.
 */
package app.session

import app.messaging.MessageActionView
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCallback(
    private val callback: MessageActionView,
    private val repository: MessageRepository,
    private val message: String,
    private val token: String,
    private val errorText: String,
) : Callback<ResponseData> {
    override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        callback.onMessageAction(null, 0)
        callback.onComplete()
    }

    override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        val body = response.body()
        if (body == null) {
            val errorBody = response.errorBody()
            if (errorBody != null)
                // Only a non-null error body reaches handleError; when both body and error body
                // are null, the method returns without notifying the callback.
                repository.handleError(ResponseError(errorBody), object : Function3<Boolean, String, String?, Unit> {
                    // Repeats the request when a token came back, otherwise hands the message to RetrySender
                    override fun invoke(isSessionRefreshed: Boolean, message1: String, token: String?) {
                        if (isSessionRefreshed && token != null) {
                            // The refreshed token is only checked for null. The resend uses this
                            // object's own token field, because the lambda parameter shadows it.
                            repository.sendAudio(message, this@LoginCallback.token, errorText, callback)
                        } else {
                            repository.withVerification(RetrySender(repository, message, this@LoginCallback.token, errorText, callback, message1))
                        }
                    }
                })
            return
        }
        val dataMessage = body.data?.message
        callback.onMessageAction(dataMessage, 101)
        if (body.message != null)
            callback.onError(body.message)
        callback.onComplete()
    }
}
