/*
 * Declares what a chat list screen must handle: loading state, full, prepended and appended
 * message batches, message actions, replies, reactions and menus, gifts, coin shortage, the VIP
 * store and call data. It extends Presenter typed on UserDetailView, and it holds no state of its
 * own, so every effect comes from the implementing class.
 */
package app.chat.view

import app.profile.UserDetailView
import com.belnevel.common.model.Gift
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Message
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import base.Presenter

/**
 * Lists and messages below are never null; the texts and counts may be.
 */
interface ChatListView : Presenter<UserDetailView> {
    fun showGifts(gifts: List<Gift>)
    fun clearInput()
    fun showMessages(messagess: List<Message>)
    fun hideLoading()
    fun prependMessages(messages: List<Message>)
    fun setLoading(shouldShowLoading: Boolean)
    fun showToast(title: String)
    fun showEmptyState()
    fun appendMessages(messages: List<Message>)
    /**
     * A null pageIndex is allowed, so implementations need a case for a missing page.
     */
    fun setPageIndex(pageIndex: Int?)
    fun showTitle(showTitle: String?)
    /**
     * showMessageTitle is a nullable Boolean, so null is a third case beside true and false.
     */
    fun showMessageAction(action: Message, title: String?, showMessageTitle: Boolean?, messageContent: String)
    fun showNotEnoughCoins(description: String?, count: Int?, amount: Int?)
    fun showMessageReply(reply: Message, content: String)
    fun showReaction(reaction: Message, emoji: String?, reactionId: String)
    fun showMessageOptions(options: Message, content: String)
    fun showMessageMenu(menu: Message, options: String)
    fun showFailure(message: String)
    fun showVipStore()
    /**
     * Returns Boolean?, so callers must treat null apart from false.
     */
    fun isViewDestroyed(): Boolean?
    fun onCallData(user: User?, callConfig: CallConfig?, agoraIo: AgoraIo?, customer: Historic?, coin: Coin?, call: Call?, config: Story?)
}
