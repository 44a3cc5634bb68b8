/*
 * Wraps a CoinSpendListener: a spend first resets the steps, updates the balance and logs the
 * coin, and only then reaches the wrapped listener; the other three callbacks pass straight
 * through.
 */
package app.coins

import com.belnevel.common.model.Coin
import com.belnevel.common.model.User

class CoinSpendDelegate(val steps: CoinSpendSteps, val listener: CoinSpendListener) :
    CoinSpendListener {
    override fun onCoinsSpent(user: User?, coin: Coin?) {
        steps.reset()
        steps.updateUserBalance(user)
        steps.logCoinSpend(coin)
        listener.onCoinsSpent(user, coin)
    }

    override fun onComplete() {
        listener.onComplete()
    }

    override fun onError(message: String) {
        listener.onError(message)
    }

    override fun onProgress(progress: Int) {
        listener.onProgress(progress)
    }
}
