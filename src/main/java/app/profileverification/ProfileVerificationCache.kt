/*
 * Fetches and saves the user's profile verification over Retrofit and reports results through
 * callbacks. Each method builds a map request, enqueues an asynchronous call with the auth token,
 * and handles a response that has no parsed body by passing its error body to the inherited
 * handleError. A usable token or a positive withVerification result makes the method call itself
 * again with the same arguments; otherwise the message goes to onError. Parsed bodies are passed
 * to the callback, and every path that reports an outcome ends with onComplete after any onError.
 */
package app.profileverification

import androidx.activity.ComponentActivityUtils
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.base.ResultCallback2 as ResultCallback
import app.network.ApiService
import app.util.LogUtils
import app.util.RequestParams
import util.ResponseUtil
import app.verification.VerificationCallback
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileVerificationCache(
    private val profileVerificationCacheLocal: LocalCache
) : BaseCoinRepository(profileVerificationCacheLocal) {

    fun fetchProfileVerification(callback: VerificationCallback) {
        val request = HashMap<String, Any?>()
        // The user id is read from the local cache on each call, so a retry picks up any change
        // made to it in the meantime.
        request["user_id"] = profileVerificationCacheLocal.userId
        ComponentActivityUtils.getRetrofit().createService<ApiService>()
            .getProfileVerification(getAuthToken(), request)
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val body = response.body()
                    // Retrofit leaves body() null for non-2xx responses, so this branch handles
                    // server errors and only reads errorBody.
                    if (body == null) {
                        response.errorBody()?.let { error ->
                            // Retry with a refreshed token, otherwise fall back to the verification check
                            handleError(ResponseError(error)) { success, message, token ->
                                if (success && token != null) {
                                    // The retry builds a new request and calls getAuthToken again
                                    // rather than reusing the previous call.
                                    fetchProfileVerification(callback)
                                } else {
                                    withVerification { verified ->
                                        if (verified) {
                                            fetchProfileVerification(callback)
                                        } else {
                                            // onError always comes before onComplete, so callers
                                            // can treat onComplete as the end of the request.
                                            callback.onError(message)
                                            callback.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                        // Returning here keeps the success path below from running against a null
                        // body.
                        return
                    }
                    // Either value may be null when data is absent; the callback still receives
                    // the nulls instead of being skipped.
                    callback.onVerification(
                        body.data?.userVerification,
                        body.data?.userVerificationConfig
                    )
                    // A message in an otherwise parsed body is reported after onVerification, so
                    // one response can deliver both data and an error.
                    body.message?.let(callback::onError)
                    callback.onComplete()
                }

                // This covers transport-level failures such as no connection, where no HTTP
                // response exists; the throwable's message is appended to the error text.
                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    callback.onError("Fetch profile verification error internal: ${t.message}")
                    callback.onComplete()
                }
            })
    }

    fun saveProfileVerification(
        id: String,
        media: String,
        type: Int,
        callback: ResultCallback<Boolean>
    ) {
        val request = HashMap<String, Any?>()
        // Unlike the fetch request, the user keys are filled by RequestParams.putUserParam from
        // the local cache and the given id.
        RequestParams.putUserParam(profileVerificationCacheLocal, request, "user_id", "id", id)
        request["media"] = media
        request["type"] = type
        ComponentActivityUtils.getRetrofit().createService<ApiService>()
            .saveProfileVerification(getAuthToken(), request)
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val body = response.body()
                    if (body == null) {
                        response.errorBody()?.let { error ->
                            // Retry with a refreshed token, otherwise fall back to the verification check
                            handleError(ResponseError(error)) { success, message, token ->
                                if (success && token != null) {
                                    saveProfileVerification(id, media, type, callback)
                                } else {
                                    withVerification { verified ->
                                        if (verified) {
                                            saveProfileVerification(id, media, type, callback)
                                        } else {
                                            callback.onError(message)
                                            callback.onComplete()
                                        }
                                    }
                                }
                            }
                        }
                        return
                    }
                    // handleResponse decides from body.success; a non-null value it returns is
                    // treated as an error message.
                    ResponseUtil.handleResponse(body.success, true, callback, body)?.let(callback::onError)
                    callback.onComplete()
                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    // The throwable, the message prefix and the callback all go to
                    // LogUtils.logError, which reports the failure; onComplete follows.
                    LogUtils.logError(t, StringBuilder("Save profile verification error internal: "), callback)
                    callback.onComplete()
                }
            })
    }
}
