package message

import app.call2.VideoCallTalkingFragment
import org.json.JSONObject

/**
 * A chat line of the call's RTM channel from the other user: a gift (message_gift) plays its
 * animation and shows in the chat; a text (message_original, with message_translated when the
 * sender had it translated) is added to the chat. The int is the dispatch tag the fragment passes.
 */
class MessageRunnable(private val text: String?, private val fragment: VideoCallTalkingFragment, private val senderId: String?, private val tag: Int) : Runnable {
    override fun run() {
        if (text == null || senderId == null) return
        val json = try { JSONObject(text) } catch (e: Exception) { return }
        if (json.optBoolean("message_gift", false)) {
            fragment.showGiftAnimation(json.optString("message_gift_url").ifEmpty { null })
            fragment.adapter.addMessage("", null, senderId, "2", json.optString("message_gift_icon").ifEmpty { null })
        } else if (json.has("message_original")) {
            val translated = if (json.isNull("message_translated")) null else json.optString("message_translated")
            fragment.adapter.addMessage(json.optString("message_original"), translated, senderId, null, null)
        } else {
            return
        }
        fragment.binding?.rv?.scrollToPosition(0)
    }
}
