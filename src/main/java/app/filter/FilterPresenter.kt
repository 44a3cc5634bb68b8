/*
 * Loads and saves the user's filter preference through the ApiService obtained from l_2.N().b(),
 * sending the auth token from the base repository with each request. Both methods return at once,
 * and the outcome arrives later through the given Callback as onSuccess and/or onError, followed
 * by onFinish. If the server returns no body but an error body, handleError is consulted first.
 * When it yields a refreshed token, or withVerification reports a valid token, the same method
 * runs again with the same arguments. Only the final attempt ends the callback sequence.
 */
package app.filter

import androidx.activity.l_2
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.callback2.Callback
import app.network.ApiService
import retrofit2.Call
import retrofit2.Response
import com.belnevel.common.model.Preference
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError

/**
 * Presenter for filter
 */
class FilterPresenter(private val filterCacheLocal: LocalCache) : BaseCoinRepository(filterCacheLocal) {
    private val tag = "${FilterPresenter::class.java.simpleName}"

    /**
     * Asynchronous: the request is enqueued, and the callback receives either the Preference and
     * onFinish, an error and onFinish, or onFinish alone.
     */
    fun loadPreference(callback: Callback<Preference>) {
        (l_2.N().b() as ApiService).getPreference(getAuthToken())
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    // Retrofit leaves body() null for non-2xx responses, and the server's payload
                    // is then in errorBody().
                    val body = response.body()
                    if (body == null) {
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            // Retry after the token is refreshed, otherwise report the message
                            handleError(ResponseError(errorBody)) { result, message, token ->
                                if (result && token != null) {
                                    // getAuthToken() is evaluated again on this call, so the retry
                                    // builds a new request.
                                    loadPreference(callback)
                                } else
                                    withVerification { tokenFlag ->
                                        if (!tokenFlag) {
                                            callback.onError(message)
                                            callback.onFinish()
                                        } else {
                                            loadPreference(callback)
                                        }
                                    }
                            }
                        } else {
                            // Neither a body nor an error body was received, so nothing can be
                            // retried: report and finish.
                            callback.onError("Filter preference error internal: empty response")
                            callback.onFinish()
                        }
                        // Nothing further runs for a missing body; callbacks come from the
                        // refresh path above or from the empty response branch.
                        return
                    }

                    val data = body.data
                    // Missing data and missing preference both end up as null and take the else
                    // branch below.
                    val preference = data?.preference

                    if (preference != null) {
                        callback.onSuccess(preference)
                        callback.onFinish()
                    } else {
                        // A body without a preference is not treated as success. The server
                        // message is forwarded only if present, so with a null message the caller
                        // gets onFinish with no onSuccess or onError.
                        val m = body.message
                        if (m != null) {
                            callback.onError(m)
                        }
                        callback.onFinish()
                    }
                }

                // Transport-level failures (no connection, timeout, parse error) land here without
                // any token handling. If t.message is null, the text ends in "null".
                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    callback.onError("Filter preference error internal: ${t.message}")
                    callback.onFinish()
                }
            })
    }

    /**
     * The arguments are sent as-is; no range or order check is made on the age bounds here.
     */
    fun savePreference(
        preferenceGenre: Int,
        preferenceAgeOf: Int,
        preferenceAgeUpTo: Int,
        preferenceKilometer: Int,
        preferenceMyCountry: Int,
        callback: Callback<Boolean>
    ) {
        // The map keys are the server's field names; user_id is read from the local cache on every
        // call, including retries.
        val params: HashMap<String, Any> = HashMap()
        params["user_id"] = filterCacheLocal.getUserId()
        params["preference_genre"] = preferenceGenre
        params["preference_age_of"] = preferenceAgeOf
        params["preference_age_up_to"] = preferenceAgeUpTo
        params["preference_kilometer"] = preferenceKilometer
        params["preference_my_country"] = preferenceMyCountry

        (l_2.N().b() as ApiService).savePreference(getAuthToken(), params)
            .enqueue(object : retrofit2.Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {

                    val body = response.body()

                    if (body == null) {
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            // Retry after the token is refreshed, otherwise report the message
                            handleError(ResponseError(errorBody)) { result, message, token ->
                                if (result && token != null) {
                                    // The retry passes the original arguments, so the params map
                                    // is rebuilt and getAuthToken() is read again for the new
                                    // request.
                                    savePreference(preferenceGenre, preferenceAgeOf, preferenceAgeUpTo, preferenceKilometer, preferenceMyCountry, callback)
                                } else
                                    withVerification { tokenFlag ->
                                        if (!tokenFlag) {
                                            callback.onError(message)
                                            callback.onFinish()
                                        } else {
                                            savePreference(preferenceGenre, preferenceAgeOf, preferenceAgeUpTo, preferenceKilometer, preferenceMyCountry, callback)
                                        }
                                    }
                            }
                        } else {
                            callback.onError("Filter save preference error internal: empty response")
                            callback.onFinish()
                        }
                        return
                    }

                    // A null success field counts as false.
                    val flag = body.success == true
                    // onSuccess is always called with the flag. Any server message then also goes
                    // to onError, so a caller can receive both onSuccess(true) and onError for one
                    // response.
                    callback.onSuccess(flag)
                    val m = body.message
                    if (m != null) {
                        callback.onError(m)
                    }
                    callback.onFinish()
                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    // No retry on transport failure; the caller gets a single error and onFinish.
                    callback.onError("Filter save preference error internal: ${t.message}")
                    callback.onFinish()
                }
            })
    }
}
