package app.chat.view

import com.belnevel.common.model.Message
import base.BaseView2
import base.LifecycleView

/**
 * Joins the BaseView2 and LifecycleView contracts, and none of the members below has a default
 * body.
 */
interface ChatView : BaseView2, LifecycleView {
    /**
     * messageText is an Int, unlike the String text parameters beside it.
     */
    fun showGiftNotification(senderName: String?, giftIconUrl: String?, giftName: String?, messageText: Int, giftMessageId: String?)
    fun isBlocked(): Boolean
    fun showMessageError(message: Message?, send: String?)
    fun hasPendingMessages(): Boolean
    fun hideKeyboard()
    fun clearMessages()
    fun setRefreshing(refreshing: Boolean)
    fun isLoading(): Boolean
    fun isVisible(): Boolean
    fun showError(title: String?, msg: String?)
    fun stop()
    fun showMessageDetails(giftId: String?, messageId: String?, giftName: String?, amount: Boolean?, tokenCost: String?, giftEmoji: Int?)
    fun getUnreadCount(): Int
    fun getDraftText(): String?
    fun isScrolledToEnd(): Boolean
    /**
     * Here chat is an Int, while showReplyPreview takes a Message.
     */
    fun showMessageWithRetry(message: Message?, delivered: String?, chat: Int)
    fun isConnected(): Boolean
    fun showReplyPreview(chat: Message?, send: String?, sender: String?)
    fun getMessageCount(): Int
    fun getLastSeenTime(): Long
    fun showBadgeCount(count: Int?)
    fun getScrollPosition(): Int
    fun showMessage(message: Message?)
    fun showProfileDialog(profile: String?, show: String?)
}
