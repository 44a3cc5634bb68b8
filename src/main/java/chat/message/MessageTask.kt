/*
 * Runs deferred work that either refreshes a chat presenter with a newly added message or appends
 * an incoming in-call message to a video call fragment's list. The three untyped constructor
 * values are cast according to kind, so the caller must pass them in the order and types that
 * branch expects, or run throws ClassCastException.
 */
package chat.message

import app.call2.VideoCallTalkingFragment
import com.belnevel.message.view.MessageChatActivity as ChatController
import com.belnevel.common.model.Message as MessageModel
import com.belnevel.R
import org.json.JSONObject

// Runs one of two deferred tasks, selected by kind.
class MessageTask(val first: Any, val second: Any, val third: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val weakRef = first as PresenterRef
                val chatActivity = second as ChatController
                val message = third as MessageModel
                // The reload runs before onMessageAdded receives the new message.
                weakRef.presenter.loadMessages()
                weakRef.presenter.onMessageAdded(chatActivity, message)
            }
            else -> {
                val data = first as String
                val fragment = second as VideoCallTalkingFragment
                val userId = third as String
                // data must be a JSON object string; otherwise JSONObject throws JSONException out
                // of run.
                val messageObject = JSONObject(data)
                // Only the presence of message_gift selects this branch and its value is not read;
                // the three gift keys are then required, because get throws when a key is absent.
                if (messageObject.has("message_gift")) {
                    val giftId = messageObject.get("message_gift_id") as String
                    val giftIcon = messageObject.get("message_gift_icon") as String
                    val giftName = messageObject.get("message_gift_url") as String
                    fragment.showGiftAnimation(giftName)
                    fragment.adapter.addMessage(fragment.getString(R.string.user_sent_a_gift, fragment.callActivity?.presenter?.getBirthday()), null, userId, "2", giftIcon)
                    fragment.binding?.rv?.scrollToPosition(0)
                } else {
                    // Either text key may be missing: an absent original becomes an empty string,
                    // and an absent translation is passed as null.
                    val originalMessage = if (messageObject.has("message_original")) messageObject.get("message_original") as String else null
                    val translatedMessage = if (messageObject.has("message_translated")) messageObject.get("message_translated") as String else null
                    fragment.adapter.addMessage(originalMessage.orEmpty(), translatedMessage, userId, null, null)
                    fragment.binding?.rv?.scrollToPosition(0)
                }
            }
        }
    }
}
