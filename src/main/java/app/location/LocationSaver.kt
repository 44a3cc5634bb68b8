/*
 * Posts the current position with the user id to the API through Retrofit and reports the server's
 * answer to the callback. An error body is passed to handleError, which repeats save with the same
 * location and callback when it reports success with a token.
 */
package app.location

import androidx.activity.ComponentActivityUtils
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.network.ApiService
import com.belnevel.common.model.Location
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import core.ResultCallback2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the device position of the logged-in user to location/save; the callback gets whether the
 * server saved it. A renewed token repeats the request.
 */
class LocationSaver(private val locationCacheLocal: LocalCache) : BaseCoinRepository(locationCacheLocal) {

    fun save(location: Location, callback: ResultCallback2<Boolean>) {
        val params: MutableMap<String, Any> = HashMap()
        params["user_id"] = locationCacheLocal.userId
        // The city, state and country fields are sent only when they are set, while latitude and
        // longitude are always sent.
        location.city?.let { params["city"] = it }
        location.state?.let { params["state"] = it }
        location.state_code?.let { params["state_code"] = it }
        location.country?.let { params["country"] = it }
        location.country_code?.let { params["country_code"] = it }
        params["latitude"] = location.latitude
        params["longitude"] = location.longitude
        val api = ComponentActivityUtils.getApiClient().getService() as ApiService
        api.saveLocation(authParams, params).enqueue(object : Callback<ResponseData> {
            override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                val body = response.body()
                if (body != null) {
                    val message = body.message
                    // A failure that carries a message goes to onError. Otherwise onSuccess gets
                    // the flag, so a success that is false or null with no message arrives as
                    // onSuccess(false).
                    if (body.success != true && message != null) callback.onError(message) else callback.onSuccess(body.success == true)
                    return
                }
                // A renewed token repeats save, which rebuilds the parameters from the same
                // location. Any other outcome passes the message to onError.
                response.errorBody()?.let { error ->
                    handleError(ResponseError(error)) { success, message, token ->
                        if (success && token != null) save(location, callback) else callback.onError(message)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                // The throwable's message is appended to the fixed error text.
                callback.onError("Location save error internal: ${t.message}")
            }
        })
    }
}
