/*
 * Callbacks for a coin spend: the spend itself, completion, an error message and progress.
 */
package app.coins

import com.belnevel.common.model.Coin
import com.belnevel.common.model.User

interface CoinSpendListener {
    fun onCoinsSpent(user: User?, coin: Coin?)
    fun onComplete()
    fun onError(message: String)
    fun onProgress(progress: Int)
}
