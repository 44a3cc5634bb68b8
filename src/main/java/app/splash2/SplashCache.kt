/*
 * Loads splash data for the current user and reports it through a CoinSpendListener as coin
 * updates, progress codes, errors and completion. The request is enqueued asynchronously with the
 * auth token. An error response goes to the inherited handleError for a token retry or
 * verification fallback, and separately to a check for type code 600. A parsed body reports the
 * user and coin, any message and any type code, in that order, then onComplete.
 */
package app.splash2

import androidx.activity.ComponentActivityUtils
import app.base.BaseCoinRepository
import app.base.LocalCache
import app.coins.CoinSpendListener
import app.coins.CoinSpendSteps
import app.network.ApiService
import com.belnevel.common.model.Coin
import com.belnevel.common.model.ResponseData
import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.User
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashCache(
    private val splashCacheLocal: LocalCache
) : BaseCoinRepository(splashCacheLocal), CoinSpendSteps {

    fun fetchSplash(callback: CoinSpendListener) {
        val request = HashMap<String, Any>()
        request["user_id"] = splashCacheLocal.userId
        ComponentActivityUtils.getRetrofit().createService<ApiService>()
            .getSplash(getAuthToken(), request)
            .enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    val body = response.body()
                    if (body == null) {
                        response.errorBody()?.let { error ->
                            val errorBody = ResponseError(error)
                            // Retry with a refreshed token, otherwise fall back to the verification check
                            handleError(errorBody) { success, message, token ->
                                if (success && token != null) {
                                    fetchSplash(callback)
                                } else {
                                    withVerification { verified ->
                                        if (verified) {
                                            fetchSplash(callback)
                                        } else {
                                            // The type code from the error body is passed to
                                            // onProgress before the error message.
                                            errorBody.typeCode?.let(callback::onProgress)
                                            callback.onError(message)
                                        }
                                    }
                                }
                                // This runs after whichever branch the lambda took, including
                                // after starting a retry.
                                callback.onComplete()
                            }
                            // This check does not depend on handleError. For typeCode 600 with
                            // message "X", it calls onProgress(600), then onError("X"), then
                            // onComplete().
                            errorBody.typeCode?.let { typeCode ->
                                if (typeCode == 600) {
                                    errorBody.message?.let { msg ->
                                        callback.onProgress(errorBody.typeCode!!)
                                        callback.onError(msg)
                                        callback.onComplete()
                                    }
                                }
                            }
                        }
                        return
                    }
                    // Coins are reported only when data holds a user and success is true; the coin
                    // passed along may be null.
                    body.data?.user?.let { user ->
                        if (body.success == true) {
                            callback.onCoinsSpent(user, body.data?.coin)
                        }
                    }
                    body.message?.let { message ->
                        callback.onError(message)
                    }
                    // The message and type code are reported independently, so a successful
                    // response can still trigger onError and onProgress.
                    body.typeCode?.let(callback::onProgress)
                    callback.onComplete()
                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    callback.onError("Splash error internal: ${t.message}")
                    callback.onComplete()
                }
            })
    }

    /**
     * SplashCache only fetches; each CoinSpendSteps operation here throws
     * UnsupportedOperationException, so callers must not use it for balance updates, spend logging
     * or reset.
     */
    override fun updateUserBalance(user: User?) {
        throw UnsupportedOperationException()
    }

    override fun logCoinSpend(coin: Coin?) {
        throw UnsupportedOperationException()
    }

    override fun reset() {
        throw UnsupportedOperationException()
    }
}
