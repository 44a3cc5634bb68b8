/*
 * Receives a random search's result in the view-model's terms: the match data on success, a
 * numeric code or a message on failure, and onComplete at the end.
 */
package app.teldator

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/** A random search's outcome as the random call's view-model takes it. */
interface CallInfoCallback {
    /**
     * Every argument may be null.
     */
    fun onSuccess(resultUser: User?, resultCallConfig: CallConfig?, retrievedCoin: Coin?, agoraToken: AgoraIo?, historic: Historic?, call: Call?, userStory: Story?)
    fun onErrorCode(code: Int)
    fun onError(error: String)
    fun onComplete()
}
