package app.home2

import app.video.Callback
import com.belnevel.common.model.Coin
import core.ResultCallback2
import datasource.HomeDataSource

/**
 * Hands the coin balance on; a balance read from the server (fromCache false) is also kept in the
 * local source.
 */
class LoadingCallback(
    private val fromCache: Boolean,
    private val localSource: HomeDataSource,
    private val callback: Callback<Any>
) : ResultCallback2<Coin> {
    override fun onSuccess(result: Coin) {
        if (!fromCache) localSource.updateCoin(result)
        callback.onSuccess(result)
    }

    override fun onError(message: String) = callback.onError(message)

    override fun onComplete() = callback.onComplete()
}
