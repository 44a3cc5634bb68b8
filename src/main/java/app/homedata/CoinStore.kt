package app.homedata

import app.video.Callback
import com.belnevel.common.model.Coin
import com.belnevel.common.model.NotificationNumber

/** Home's local store: the coin balance in memory and the unread counts on the device. */
interface CoinStore {
    fun loadCoin(callback: Callback<Coin>)

    fun saveCoin(coin: Coin)

    fun saveNotificationNumber(notificationNumber: NotificationNumber)
}
