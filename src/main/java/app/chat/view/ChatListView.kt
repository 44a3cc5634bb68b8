package app.chat.view

import app.profile.UserDetailView
import com.belnevel.common.model.Gift
import com.belnevel.common.model.Message
import base.Presenter

/**
 * Every parameter below is nullable except the one in setLoading, so implementations must handle
 * null lists and strings.
 */
interface ChatListView : Presenter<UserDetailView> {
    fun showGifts(gifts: List<Gift>?)
    fun clearInput()
    fun showMessages(messagess: List<Message>?)
    fun hideLoading()
    fun prependMessages(messages: List<Message>?)
    fun setLoading(shouldShowLoading: Boolean)
    fun showToast(title: String?)
    fun showEmptyState()
    fun appendMessages(messages: List<Message>?)
    fun setPageIndex(pageIndex: Int?)
    fun showTitle(showTitle: String?)
    fun showMessageAction(action: Message?, title: String?, showMessageTitle: Boolean?, messageContent: String?)
    fun setRange(description: String?, count: Int?, amount: Int?)
    fun showMessageReply(reply: Message?, content: String?)
    fun showReaction(reaction: Message?, emoji: String?, reactionId: String?)
    fun showMessageOptions(options: Message?, content: String?)
    fun showMessageMenu(menu: Message?, options: String?)
}
