package app.base

import com.belnevel.common.model.ResponseError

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
}
