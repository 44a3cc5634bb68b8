package app.view4

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

/**
 * The swipe-card screen as its presenter sees it: pages of cards, loading, messages, the coin prompt
 * before a call and the call itself.
 */
interface ListView {
    /** A liked user only accepts contact from profiles with a photo. */
    fun showTitle(userName: String, userPhoto: String)

    /** Not enough coins for a call: the thumb, the call's price and my coins. */
    fun showRange(charCode: String, maxCall: Int?, coin: Int?)

    /** A further page of cards, added after the current ones. */
    fun showMoreItems(items: List<Any>, itemCount: Int)

    /** The first page of cards, in place of the current ones. */
    fun appendItems(items: List<Any>, itemCount: Int)

    fun clearItems()

    fun startCall(user: User, callConfig: CallConfig, callIo: AgoraIo, callHistoric: Historic, callCoin: Coin, callCall: Call, callStory: Story)

    fun setLoading(isLoading: Boolean)

    fun showToast(message: String)

    fun showMessage(message: String)
}
