package datasource

import com.belnevel.common.model.Coin
import com.belnevel.common.model.NotificationNumber
import core.ResultCallback2

/** Home's data: the unread counts and the coin balance of the logged-in user. */
interface HomeDataSource {
    fun updateNotificationNumber(notificationNumber: NotificationNumber)

    fun updateCoin(coin: Coin?)

    fun fetchCoins(callback: ResultCallback2<Coin>)
}
