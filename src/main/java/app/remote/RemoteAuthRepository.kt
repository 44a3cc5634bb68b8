package app.remote

import app.coins.CoinSpendListener
import app.splash2.SplashCache

/**
 * Asks the server for the session (splash) and hands the answer to the listener.
 */
class RemoteAuthRepository(private val dataSource: SplashCache) {
    fun fetchCacheCoinsType(listener: CoinSpendListener) {
        dataSource.fetchSplash(listener)
    }
}
