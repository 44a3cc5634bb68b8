/*
 * Defers a key/value coin verification until access is known. Granted access passes key, value and
 * count to verifyCallCoin with the caller's callback.
 */
package app.ralmevio

import callbacks.CoinCallback

internal class ProfileUpdateCallback(
    private val manager: TeldaTorRepository,
    private val key: String,
    private val value: String?,
    private val count: Int,
    private val userCallback: CoinCallback,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.verifyCallCoin(key, value, count, userCallback)
            else -> {
                // Denial reports a null coin with false first, then the error message, then
                // onComplete.
                userCallback.onCoinResult(null, false)
                userCallback.onMessage(errorMessage)
                userCallback.onComplete()
            }
        }
    }
}
