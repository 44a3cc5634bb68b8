/*
 * Sends login requests through ApiService and turns the replies into callbacks. login posts the
 * email and password to recoverLogin, and LoginRecoverCallback either reports the result or, on an
 * error body, asks the base repository's handleError and withVerification whether to send the same
 * login again. signIn posts the same map to the login endpoint, and LoginCallback passes the
 * returned User and Token to an AuthCallback. Requests run asynchronously through Retrofit's
 * enqueue, so results arrive later on these callback objects, and onCancel closes each path that
 * ends inside them.
 */
package app.login2

import util.ResponseUtil
import androidx.activity.l_2
import app.auth2.AuthCallback
import app.auth2.AuthRequester
import app.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import app.base.BaseCoinRepository
import app.base.LocalCache
import base.ResultCallback2

class LoginRepository(loginCacheLocal: LocalCache) :
    BaseCoinRepository(loginCacheLocal), AuthRequester {

    private val loginCache: LocalCache = loginCacheLocal

    /**
     * LoginRecoverCallback keeps the email, password and callback so that its error path can call
     * this method again with the same arguments.
     */
    fun login(email: String, password: String, callback: ResultCallback2<Boolean>) {
        val loginMap: MutableMap<String, Any> = HashMap()
        loginMap["user_email"] = email
        loginMap["user_password"] = password
        // The object from l_2.N().b() must be an ApiService, or the cast throws
        // ClassCastException.
        val service = l_2.N().b() as ApiService
        service.recoverLogin(getHeaderMapNotAuth(), loginMap).enqueue(
            LoginRecoverCallback(
                callback = callback,
                repository = this,
                email = email,
                password = password
            )
        )
    }

    /**
     * Builds the same two-key map as login but calls the login endpoint, and reports only through
     * the AuthCallback via LoginCallback.
     */
    override fun signIn(email: String, password: String, callback: AuthCallback) {
        val loginMap: MutableMap<String, Any> = HashMap()
        loginMap["user_email"] = email
        loginMap["user_password"] = password
        val service = l_2.N().b() as ApiService
        service.login(getHeaderMapNotAuth(), loginMap).enqueue(LoginCallback(callback))
    }

    /**
     * Always throws, so sign-in results from this class reach callers only through the
     * AuthCallback given to signIn.
     */
    override fun notifySuccess(user: User, token: Token) {
        throw UnsupportedOperationException()
    }

    private class LoginRecoverCallback(
        private val callback: ResultCallback2<Boolean>,
        private val repository: LoginRepository,
        private val email: String,
        private val password: String
    ) : Callback<ResponseData> {

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            // Retrofit leaves body null for non-2xx replies, which carry an errorBody that is
            // parsed into ResponseError here.
            if (response.body() == null) {
                response.errorBody()?.let { errorBody ->
                    val responseError = ResponseError(errorBody)
                    repository.handleError(responseError) { isSuccess, message, token ->
                        if (isSuccess && token != null) {
                            // Intenta refrescar y reintentar
                            repository.login(email, password, callback)
                        } else {
                            // When handleError reports failure or no token, a true from
                            // withVerification resends the login, and a false reports the message
                            // and then onCancel.
                            repository.withVerification { isRetry ->
                                if (isRetry) {
                                    repository.login(email, password, callback)
                                } else {
                                    callback.onError(message)
                                    callback.onCancel()
                                }
                            }
                        }
                    }
                }
                // When errorBody is also null, this returns without calling the callback.
                return
            }

            // A non-null string from handleResponse is passed on as an error message, and onCancel
            // follows whether or not there was one.
            ResponseUtil.handleResponse(response.body()!!.success, true, callback, response.body()!!)?.let { errorMessage ->
                callback.onError(errorMessage)
            }
            callback.onCancel()
        }


        /**
         * The throwable is not passed on, and the caller sees only this fixed message.
         */
        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            callback.onError("Login recover error internal")
            callback.onCancel()
        }
    }


    /**
     * Maps a signIn reply onto AuthCallback, with no retry path.
     */
    private class LoginCallback constructor(private val callback: AuthCallback): Callback<ResponseData> {

        override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
            if (response.body() == null) {
                callback.onError("Erro interno...")
                callback.onCancel()
                return
            }
            // onSuccess fires only when both user and token are present, but onCancel fires in any
            // case. A null success flag matches neither this check nor the one below, so no
            // callback is called.
            if (response.body()!!.success == true) {
                val user = response.body()!!.data?.user
                val token = response.body()!!.data?.token
                if (user != null && token != null) {
                    callback.onSuccess(user, token)
                }
                callback.onCancel()
            }
            if (response.body()!!.success == false) {
                response.body()!!.message?.let {
                    callback.onError(it)
                }
                callback.onCancel()
            }
        }

        override fun onFailure(call: Call<ResponseData>, t: Throwable) {
            // If t.message is null, the string template inserts the text null.
            callback.onError("Erro interno: ${t.message}")
            callback.onCancel()
        }


    }
}
