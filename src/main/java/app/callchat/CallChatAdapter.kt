/*
 * Shows call chat messages in a RecyclerView using one of four row layouts. Two facts pick the
 * layout: whether callChatMedia is "2" (a gift) and whether callChatFrom equals the id given to
 * the constructor (outgoing). getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder works the type out again to fill either the translation
 * area or the gift image. All of them read the shared messages list, and addMessage puts new
 * entries at its front.
 */
package app.callchat

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R
import com.belnevel.common.model.CallChat

class CallChatAdapter(private val currentUserId: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onCreateViewHolder accepts only these four codes, so a new row type needs a code here and a
     * branch there.
     */
    private val inTextViewType = 200
    private val outTextViewType = 201
    private val inGiftViewType = 207
    private val outGiftViewType = 208
    /**
     * Only addMessage notifies the adapter, so code that replaces or edits this list directly has
     * to notify it too.
     */
    var messages: ArrayList<CallChat> = ArrayList()

    inner class CallChatViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        // Media "2" means a gift row, while "1", null and any other value give a text row.
        // Example: media "1" from another sender gives inTextViewType (200).
        return when (messages[position].callChatMedia) {
            "2" -> if (messages[position].callChatFrom == currentUserId) {
                outGiftViewType
            } else {
                inGiftViewType
            }
            "1" -> if (messages[position].callChatFrom == currentUserId) {
                outTextViewType
            } else {
                inTextViewType
            }
            else -> if (messages[position].callChatFrom == currentUserId) {
                outTextViewType
            } else {
                inTextViewType
            }
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val message = messages[position]
        holder.itemView.run {
            // Every layout must contain item_call_message_body. Text layouts also need the
            // translation view and divider, and gift layouts need the gift image, or findViewById
            // returns null into a non-null type.
            val callChatBody: TextView = findViewById(R.id.item_call_message_body)
            if (viewType != outGiftViewType && viewType != inGiftViewType) {
                val callChatBodyTranslate: TextView = findViewById(R.id.item_call_message_body_translate)
                val dividingLine: View = findViewById(R.id.item_call_message_dividing_line)
                // Both branches set visibility because rows are recycled. GONE hides the
                // translation and its divider and takes up no space.
                if(message.callChatBodyTranslate != null) {
                    callChatBodyTranslate.text = message.callChatBodyTranslate
                    callChatBodyTranslate.visibility = View.VISIBLE
                    dividingLine.visibility = View.VISIBLE
                } else {
                    callChatBodyTranslate.visibility = View.GONE
                    dividingLine.visibility = View.GONE
                }
            } else {
                val callChatGift: ImageView = findViewById(R.id.item_call_message_gift)
                // override(48) asks Glide for a 48 by 48 pixel image. The body text is still set
                // below for gift rows.
                Glide.with(holder.itemView.context)
                    .load(message.callChatMediaUrl)
                    .override(48)
                    .into(callChatGift)
            }
            callChatBody.text = message.callChatBody
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            inTextViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_call_message_in_text,
                        parent,
                        false
                    )
                CallChatViewHolder(view)
            }
            outTextViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_call_message_out_text,
                        parent,
                        false
                    )
                CallChatViewHolder(view)
            }
            inGiftViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_call_message_in_gift,
                        parent,
                        false
                    )
                CallChatViewHolder(view)
            }
            outGiftViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_call_message_out_gift,
                        parent,
                        false
                    )
                CallChatViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    fun addMessage(
        message: String,
        media: String?,
        currentProfileId: String,
        image: String?,
        time: String?
    ) {
        // Inserting at index 0 and notifying position 0 keeps the newest message first. The
        // arguments are positional, so their order and the two nulls must match CallChat's
        // constructor.
        messages.add(
            0, CallChat(
                null,
                currentProfileId,
                null,
                message,
                image,
                time,
                media
            )
        )

        notifyItemInserted(0)
    }

    override fun getItemCount(): Int {
        return messages.size
    }
}
