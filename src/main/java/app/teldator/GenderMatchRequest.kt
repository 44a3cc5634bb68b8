/*
 * Adapts the repository's callbacks.CountCallback to CountCallback: a paid match's four values,
 * codes, messages and the end pass through unchanged.
 */
package app.teldator

import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/** Hands a paid match's answer from the repository to the view-model. */
class GenderMatchRequest(private val callback: CountCallback) : callbacks.CountCallback {
    /**
     * Same order as CountCallback.onSuccess, which accepts each value as nullable.
     */
    override fun onRandomPay(user: User, callConfig: CallConfig, coin: Coin, story: Story) = callback.onSuccess(user, callConfig, coin, story)
    override fun onTypeCode(code: Int) = callback.onErrorCode(code)
    override fun onMessage(message: String) = callback.onError(message)
    override fun onComplete() = callback.onComplete()
}
