package app.home

import app.base.Cache
import app.base.LocalCache
import app.homedata.CoinCallback
import app.homedata.CoinStore
import app.video.Callback
import com.belnevel.common.model.Coin
import com.belnevel.common.model.NotificationNumber

/**
 * Keeps coins in memory, keyed by the current user id.
 */
class CoinCache constructor(
    private val homeCacheLocal: LocalCache,
    private val homeCacheMemory: Cache<Coin>
) : CoinStore {

    override fun loadCoin(callback: Callback<Coin>) {
        val coin = homeCacheMemory[homeCacheLocal.getUserId()]
        // On a miss only onComplete fires. A callback that is not a CoinCallback makes the cast
        // throw.
        if (coin != null) (callback as CoinCallback).onSuccess(coin)
        (callback as CoinCallback).onComplete()
    }

    override fun saveCoin(coin: Coin) {
        homeCacheMemory.put(homeCacheLocal.getUserId(), coin)
    }

    override fun saveNotificationNumber(notificationNumber: NotificationNumber): Unit =
        homeCacheLocal.saveNotificationNumber(notificationNumber)

}
