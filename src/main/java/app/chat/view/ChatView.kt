/*
 * Declares the contract of the main chat screen, combining BaseView2 with LifecycleView. Its
 * methods split into queries the caller reads, such as blocked, loading, visible, connected,
 * counts, page size and draft text, and commands that push messages, media, ranges and refresh
 * state into the view. It holds no state itself.
 */
package app.chat.view

import com.belnevel.common.model.Message
import base.BaseView2
import base.LifecycleView

interface ChatView : BaseView2, LifecycleView {
    /**
     * limit is an Int, unlike the String parameters beside it.
     */
    fun showReplyPreview(chatId: String?, messageFrom: String, messageTo: String, limit: Int, lastMessageId: String?)
    fun isBlocked(): Boolean
    fun sendImage(message: Message, image: String)
    fun hasPendingMessages(): Boolean
    fun showIdle()
    fun setCoin()
    fun setRefreshing(refreshing: Boolean)
    fun isLoading(): Boolean
    fun isVisible(): Boolean
    /**
     * Takes the same pair of nullable Strings as messageReceiverErrorReply.
     */
    fun messageReceiverRead(message: String?, currentUserId: String?)
    fun stop()
    /**
     * isLoadMore and limit are both nullable here, so implementations must handle their absence.
     */
    fun setRange(chatId: String?, messageFrom: String, messageTo: String, isLoadMore: Boolean?, lastMessageId: String?, limit: Int?)
    fun getUnreadCount(): Int
    fun draftText(): String?
    fun isEnabled(): Boolean
    /**
     * Here coinValue is an Int, while sendAudio takes a Message.
     */
    fun showMessageWithRetry(message: Message, giftId: String, coinValue: Int)
    fun isConnected(): Boolean
    fun sendAudio(message: Message, audio: String, duration: String?)
    fun getMessageCount(): Int
    fun getLastSeenTime(): Long
    fun setBadgeCount(count: Int?)
    fun getPageSize(): Int
    fun showMessage(message: Message)
    fun messageReceiverErrorReply(message: String?, currentUserId: String?)
}
