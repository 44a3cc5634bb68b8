/*
 * Serves as a purchase result function: on true it reloads coins into coinFlow, and on false it
 * reports coinId as the error and then completes the flow.
 */
package app.coin.purchase

import app.video.Callback
import com.belnevel.common.model.Coin

class CoinPurchaseHandler(
    private val listener: StoreCoinRepository,
    private val coinFlow: Callback<Coin>,
    private val coinId: String
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            listener.loadCoins(coinFlow)
        } else {
            coinFlow.onError(coinId)
            coinFlow.onComplete()
        }
    }
}
