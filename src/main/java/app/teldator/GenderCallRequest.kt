/*
 * Adapts the repository's callbacks.CallInfoCallback to CallInfoCallback, renaming each event and
 * passing the arguments through unchanged.
 */
package app.teldator

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/** Hands a random search's answer from the repository to the view-model. */
class GenderCallRequest(private val callback: CallInfoCallback) : callbacks.CallInfoCallback {
    /**
     * The seven non-null values arrive in the same order as CallInfoCallback.onSuccess takes them,
     * now typed as nullable.
     */
    override fun onRandomSearch(user: User, callConfig: CallConfig, coin: Coin, agora: AgoraIo, historic: Historic, call: Call, story: Story) =
        callback.onSuccess(user, callConfig, coin, agora, historic, call, story)
    /**
     * The type code becomes the error code.
     */
    override fun onTypeCode(code: Int) = callback.onErrorCode(code)
    override fun onMessage(message: String) = callback.onError(message)
    override fun onComplete() = callback.onComplete()
}
