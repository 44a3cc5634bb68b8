package tasks

import com.belnevel.message.view.MessageChatActivity
import org.json.JSONObject

/**
 * A peer message for the open chat (kind 10), run on the main thread: "message_chat_send" carries a
 * new message from the other user, "message_chat_read" tells that one of ours was read. Other types
 * are ignored; a malformed payload throws JSONException.
 */
class TaggedTask2(private val payload: String?, private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                val activity = target as MessageChatActivity
                val json = JSONObject(payload ?: return)
                if (!json.has("type")) return
                when (json.getString("type")) {
                    "message_chat_send" -> activity.presenter.messageReceiverErrorReply(payload, activity.messageTo)
                    "message_chat_read" -> activity.presenter.messageReceiverRead(payload, activity.messageTo)
                }
            }
        }
    }
}
