/*
 * Sends a Google sign-in request and reports the reply to a ResultListener. register builds the
 * request body and sends it without auth headers. GoogleLoginCallback then calls onSuccess or
 * onError, followed by onComplete. submit is not supported and throws.
 */
package app.login6

import app.network.ApiService
import app.base.BaseCoinRepository
import app.base.LocalCache
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import presenter.RegistrationService
import presenter.ResultListener

class GoogleLoginRepository(val loginCacheLocal: LocalCache) : BaseCoinRepository(loginCacheLocal), RegistrationService {

    override fun register(
        tokenId: String, userIdGoogle: String, userName: String, userLastName: String?,
        userEmail: String?, userThumb: String?, listener: ResultListener
    ) {
        // map values
        val data = HashMap<String, Any?>()
        data["token_id_google"] = tokenId
        data["user_id_google"] = userIdGoogle
        data["user_name"] = userName
        // Last name and email are added only when present, so their keys are absent rather than
        // null; user_thumb is always written, possibly as null.
        if(userLastName != null) data["user_lastname"] = userLastName
        if(userEmail != null) data["user_email"] = userEmail
        data["user_thumb"] = userThumb
        // request to api
        val apiService = androidx.activity.l_2.N().b() as ApiService
        apiService.loginGoogle(getHeaderMapNotAuth(), data as Map<String, Any>).enqueue(GoogleLoginCallback(listener))
    }

    override fun submit(user: User, token: Token) {
        throw UnsupportedOperationException()
    }

    class GoogleLoginCallback(val listener: ResultListener): Callback<ResponseData> {

        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            listener.onError("Login google login error internal: ${t.message}")
            listener.onComplete()
        }

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            val result = response.body()
            if (result == null) {
                listener.onError("Erro interno...")
                listener.onComplete()
                return
            }
            // Success new login
            if (result.success == true) {
                result.data?.user?.let { user ->
                    result.data?.token?.let { token -> listener.onSuccess(user, token) }
                }
                listener.onComplete()
            }
            // For a failed reply, typeCode reaches onPositionChanged before the message reaches
            // onError; a null success flag runs neither branch, so no callback fires.
            if(result.success == false) {
                result.typeCode?.let { listener.onPositionChanged(it.toInt()) }
                result.message?.let { listener.onError(it) }
                listener.onComplete()
            }
        }
    }
}
