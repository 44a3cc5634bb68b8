/*
 * Acts as a one-shot access-check continuation: given true, it hands the caller's callback to the
 * repository's random-coin fetch; otherwise it reports the stored error message and completes.
 */
package app.ralmevio

import com.belnevel.common.model.Coin

import callbacks.ResultCallback2

internal class CoinResultCallback(
    private val manager: TeldaTorRepository,
    private val callback: ResultCallback2<Coin>,
    private val errorMessage: String,
) : (Boolean) -> Unit {
    override fun invoke(isAccess: Boolean) {
        when {
            isAccess -> manager.fetchRandomCoin(callback)
            else -> {
                callback.onMessage(errorMessage)
                callback.onComplete()
            }
        }
    }
}
