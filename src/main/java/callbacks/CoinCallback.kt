package callbacks

import com.belnevel.common.model.Coin

/** The answer of a coin check of the random video: the balance (null on a transport failure) and whether the call may go on. */
interface CoinCallback {
    fun onCoinResult(coin: Coin?, success: Boolean)
    fun onMessage(message: String)
    fun onComplete()
}
