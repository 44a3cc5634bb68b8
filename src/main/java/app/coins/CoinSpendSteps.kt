/*
 * Side steps CoinSpendDelegate runs in the order reset, balance, log, before notifying.
 */
package app.coins

import com.belnevel.common.model.Coin
import com.belnevel.common.model.User

interface CoinSpendSteps {
    fun updateUserBalance(user: User?)
    fun logCoinSpend(coin: Coin?)
    fun reset()
}
