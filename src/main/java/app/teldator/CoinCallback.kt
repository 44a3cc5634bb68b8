package app.teldator

import com.belnevel.common.model.Coin

/** A coin check's outcome as the random call's view-model takes it. */
interface CoinCallback {
    fun onSuccess(retrievedCoin: Coin?, isLoading: Boolean)
    fun onError(error: String)
    fun onComplete()
}
