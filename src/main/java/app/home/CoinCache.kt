/*
 * Keeps the user's coin balance in an in-memory cache keyed by the user id from the local session
 * store, and passes notification counts through to that same store. Balances are written by
 * saveCoin or updateCoin and read by loadCoin or fetchCoins. Every read and write looks up the
 * current user id on each call, so a balance stored under one id is not returned once the id
 * changes.
 */
package app.home

import app.core.Cache
import app.base.LocalCache
import app.homedata.CoinCallback
import app.homedata.CoinStore
import app.video.Callback
import com.belnevel.common.model.Coin
import com.belnevel.common.model.NotificationNumber
import core.ResultCallback2
import datasource.HomeDataSource

class CoinCache constructor(
    private val homeCacheLocal: LocalCache,
    private val homeCacheMemory: Cache<Coin>
) : CoinStore, HomeDataSource {

    /** The session store the unread counts and the user are read from. */
    val localCache: LocalCache get() = homeCacheLocal

    override fun loadCoin(callback: Callback<Coin>) {
        val coin = homeCacheMemory[homeCacheLocal.getUserId()]
        // loadCoin casts the callback to CoinCallback and calls onComplete whether or not a
        // balance was found.
        if (coin != null) (callback as CoinCallback).onSuccess(coin)
        (callback as CoinCallback).onComplete()
    }

    override fun saveCoin(coin: Coin) {
        homeCacheMemory.put(homeCacheLocal.getUserId(), coin)
    }

    override fun saveNotificationNumber(notificationNumber: NotificationNumber): Unit =
        homeCacheLocal.saveNotificationNumber(notificationNumber)

    override fun updateNotificationNumber(notificationNumber: NotificationNumber) =
        saveNotificationNumber(notificationNumber)

    override fun updateCoin(coin: Coin?) {
        // A null coin leaves the cached balance as it was.
        coin?.let { saveCoin(it) }
    }

    /** The balance kept in memory; on a miss only onComplete fires. */
    override fun fetchCoins(callback: ResultCallback2<Coin>) {
        homeCacheMemory[homeCacheLocal.getUserId()]?.let { callback.onSuccess(it) }
        callback.onComplete()
    }
}
