package app.teldator

import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/** A paid match's outcome as the random call's view-model takes it. */
interface CountCallback {
    fun onSuccess(user: User?, resultCallConfig: CallConfig?, retrievedCoin: Coin?, userStory: Story?)
    fun onErrorCode(code: Int)
    fun onError(error: String)
    fun onComplete()
}
