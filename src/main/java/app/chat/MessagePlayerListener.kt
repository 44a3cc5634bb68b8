/*
 * Chat player listener: a failed result releases the gift view's player, posted to the UI thread
 * because it touches a view.
 */
package app.chat

import app.callbacks.ResultListener
import com.belnevel.message.view.MessageChatActivity

class MessagePlayerListener(val activity: MessageChatActivity) : ResultListener {
    override fun onResult(
        state: Boolean,
        playType: String?,
        what: Int,
        extra: Int,
        errorInfo: String
    ) {
        if (!state) {
            activity.runOnUiThread { activity.binding.messageChatGiftView.releasePlayer() }
        }
    }
}
