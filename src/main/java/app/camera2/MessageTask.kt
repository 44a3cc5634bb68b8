/*
 * Runs one of two deferred actions chosen by kind, each taking three untyped operands that must
 * match the types its branch casts to. Kind 0 registers a listener together with the executor it
 * should be called on; every other kind parses a JSON chat message and appends it to a call
 * fragment's message list, scrolling the list to its first position. Malformed JSON throws
 * JSONException from the constructor.
 */
package app.camera2

import app.videochat.TeldaTorCallFragment
import com.belnevel.R
import org.json.JSONObject
import app.camera2.p_2
import java.util.concurrent.Executor

class MessageTask(val first: Any, val second: Any, val third: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                m1@ run {
                    val controller = this.first as p_2
                    val an_executor = this.second as Executor
                    val a_listener = this.third as z.e_2
                    val callbackSet = controller.r_3
                    // The listener is added to a and paired with its executor in b, so the two
                    // collections change together.
                    callbackSet.a.add(a_listener)
                    callbackSet.b.put(a_listener, an_executor)
                }
            }
            else -> {
                m2@ run {
                    val message = this.first as String
                    val fragment = this.second as TeldaTorCallFragment
                    val target_user_id = this.third as String
                    val jsonObject = JSONObject(message)
                    // The message_gift key selects the gift path; message_gift_id,
                    // message_gift_icon and message_gift_url must then all be strings, or the cast
                    // throws.
                    if (jsonObject.has("message_gift")) {
                        val message_gift_id = jsonObject.get("message_gift_id") as String
                        val message_gift_icon = jsonObject.get("message_gift_icon") as String
                        val message_gift_url = jsonObject.get("message_gift_url") as String
                        // A gift entry uses the user_sent_a_gift text with the presenter's
                        // photoUrl, type "2" and the gift icon, and playGift then receives the
                        // gift's url.
                        fragment.adapter.addMessage(fragment.getString(R.string.user_sent_a_gift, fragment.teldaTorActivity?.presenter?.photoUrl),null,target_user_id,"2",message_gift_icon)
                        fragment.binding?.teldaTorCallRv?.scrollToPosition(0)
                        fragment.playGift(message_gift_url)
                    } else {
                        // Both text fields are optional; a missing original is stored as an empty
                        // string, while a missing translation stays null.
                        val message_original = if (jsonObject.has("message_original")) {
                            jsonObject.get("message_original") as String
                        } else {
                            null
                        }
                        val message_translated = if (jsonObject.has("message_translated")) {
                            jsonObject.get("message_translated") as String
                        } else {
                            null
                        }
                        fragment.adapter.addMessage(if (message_original == null) "" else message_original,message_translated,target_user_id, null, null)
                        fragment.binding?.teldaTorCallRv?.scrollToPosition(0)
                    }
                }
            }
        }
    }
}
