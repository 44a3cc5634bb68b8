/*
 * Gates the repository's gender-based call-coin check behind an access flag. On false, the
 * callback gets only the stored error message and then onComplete, with no result.
 */
package app.ralmevio

import callbacks.CoinCallback

internal class IntResultCallback(
    private val manager: TeldaTorRepository,
    private val count: Int,
    private val callback: CoinCallback,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.verifyCallCoinByGender(count, callback)
            else -> {
                callback.onMessage(errorMessage)
                callback.onComplete()
            }
        }
    }
}
