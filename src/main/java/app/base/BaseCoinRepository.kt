package app.base

import com.belnevel.common.model.ResponseError
import com.belnevel.common.model.Token

/**
 * Base of the repositories that call the API: builds the auth headers from the stored session and
 * takes a renewed token out of an error reply.
 */
open class BaseCoinRepository(private val baseCacheLocal: LocalCache) {

    /** The token that the last auth headers carried. */
    private var sentToken: String? = null

    /** Headers of a logged-in call: the stored access token. */
    fun getAuthToken(): Map<String, String> {
        sentToken = baseCacheLocal.token
        return mapOf("Authorization" to "Bearer ${sentToken.orEmpty()}")
    }

    val authParams: Map<String, String>
        get() = getAuthToken()

    fun commonParams(): Map<String, String> = getAuthToken()

    /** Headers of a call made before login. */
    fun getHeaderMapNotAuth(): Map<String, String> = emptyMap()

    /** Headers of a registration: the device, so that the server can tell repeated sign-ups apart. */
    fun getRegisterHeaders(): Map<String, String> = mapOf("device-id" to baseCacheLocal.deviceId.orEmpty())

    /**
     * An error reply that carries a renewed token stores it and reports success with it, so the
     * caller can repeat its request; any other error reports its message.
     */
    fun handleError(error: ResponseError, callback: (success: Boolean, message: String, token: String?) -> Unit) {
        val token = error.data?.token
        if (token?.accessToken != null) {
            baseCacheLocal.saveToken(token)
            callback(true, error.message.orEmpty(), token.accessToken)
        } else {
            callback(false, error.message.orEmpty(), null)
        }
    }

    /** True when the session holds a newer token than the one the failed call sent. */
    fun withVerification(callback: (verified: Boolean) -> Unit) {
        val current = baseCacheLocal.token
        callback(current != null && current != sentToken)
    }

    /** The auth headers, under the name the settings repository calls. */
    fun authToken(): Map<String, String> = getAuthToken()

    /** handleError under the name the settings repository calls. */
    fun refreshToken(error: ResponseError, callback: (success: Boolean, message: String, token: String?) -> Unit) =
        handleError(error, callback)

    /** withVerification under the name the settings repository calls: the action learns whether to retry. */
    fun savePayment(action: (verified: Boolean) -> Unit) = withVerification(action)

    /** The auth headers, under the name the store repositories call. */
    fun getHeaders(): Map<String, String> = getAuthToken()

    /** handleError for callers that take the renewed Token itself. */
    fun makeCallback(error: ResponseError, callback: (success: Boolean, message: String, token: Token?) -> Unit) {
        val token = error.data?.token
        if (token?.accessToken != null) {
            baseCacheLocal.saveToken(token)
            callback(true, error.message.orEmpty(), token)
        } else {
            callback(false, error.message.orEmpty(), null)
        }
    }

    /** withVerification under the names the store repositories call: retry when a newer token arrived. */
    fun retryWithRefresh(callback: (retry: Boolean) -> Unit) = withVerification(callback)

    fun retry(callback: (retry: Boolean) -> Unit) = withVerification(callback)

    fun token(): Map<String, String> = getAuthToken()

    fun checkLogin(callback: (loggedIn: Boolean) -> Unit) = withVerification(callback)
}
