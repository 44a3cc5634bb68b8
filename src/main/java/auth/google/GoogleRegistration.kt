/*
 * Registers an account through ApiService.registerGoogle. login builds a parameter map from the
 * sign-in token, account id and profile fields, sends it with the unauthenticated header map from
 * BaseCoinRepository, and turns the asynchronous Retrofit reply into AuthCallback calls. An error
 * body or a transport failure becomes onError, and a successful body carrying both user and token
 * becomes onSuccess; each of these branches ends with onComplete.
 */
package auth.google

import app.auth3.AuthApi
import app.auth3.AuthCallback
import app.device.DeviceInfoCollector
import app.network.ApiService
import app.network.getServiceLocator
import app.base.BaseCoinRepository
import app.base.LocalCache
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token
import com.belnevel.common.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GoogleRegistration(val registerGoogleCacheLocal: LocalCache, val device: DeviceInfoCollector) : BaseCoinRepository(registerGoogleCacheLocal), AuthApi {

  private val tag = GoogleRegistration::class.java.simpleName

  override fun login(tokenIdGoogle: String, userIdGoogle: String, userName: String, userLastname: String?, userEmail: String?,
                     userThumb: String?, userBirthday: String, userGender: Int, userGenderSearch: Int, callback: AuthCallback) {

    // Required fields are always put. The three nullable profile fields are added only when
    // non-null, so their keys are absent rather than null.
    val params: MutableMap<String, Any> = HashMap()
    params["token_id_google"] = tokenIdGoogle
    params["user_id_google"] = userIdGoogle
    params["user_name"] = userName
    userLastname?.let { params["user_lastname"] = userLastname }
    userEmail?.let { params["user_email"] = userEmail }
    userThumb?.let { params["user_thumb"] = userThumb }
    params["user_birthday"] = userBirthday
    params["user_gender"] = userGender
    params["user_gender_search"] = userGenderSearch
    // The device description is sent as its JSON string and is left out entirely when the
    // collector returns null.
    if (device.toJson() != null) {
      params["user_device"] = device.toJson().toString()
    }

    getServiceLocator<ApiService>()
    .registerGoogle(getHeaderMapNotAuth(), params)
    .enqueue(object : Callback<ResponseData> {
      override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
        val res = response.body()
        // An error body is handled first and returns early, reporting its message only when it has
        // one.
        if (response.errorBody() != null) {
          val responseError = ResponseError(response.errorBody()!!)

          responseError.message?.let { callback.onError(it) }
          callback.onComplete()
          return
        }
        // A success flag with a missing user or token still reaches onComplete, but calls neither
        // onSuccess nor onError.
        if (res != null && res.success == true) {
          val user = res.data?.user
          if (user != null) {
            // Success is only reported when the response carries both the user and the token
            res.data?.token?.let { callback.onSuccess(user, it) }
          }
          callback.onComplete()
        }
        if (res != null && res.success == false) {
          res.message?.let { callback.onError(it) }
          callback.onComplete()
        }
      }

      // Network and conversion failures land here, and the exception message is appended to a
      // fixed prefix.
      override fun onFailure(call: Call<ResponseData>, t: Throwable) {
        callback.onError("Register google register error internal: " + t.message)
        callback.onComplete()
      }
    })
  }

  override fun onLoggedIn(user: User?, token: Token?) {
    throw UnsupportedOperationException()
  }

}
