/*
 * Binds a list of Message objects into chat list rows showing avatar, name with age, a preview
 * line, time, unread badge, and verified and online markers. Rows come in through addMessages,
 * which appends, and leave through removeMessage, which deletes. Both keep the adapter's
 * notifications in step with the backing list. Each bind looks up its views by id again and resets
 * every view it toggles, because rows are recycled. The adapter also serves as an endless-scroll
 * load-more listener: it passes the page to itemRemovedListener and reports the list size as its
 * current page.
 */
package app.chat.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.EndlessScrollListener2
import app.dialog2.MultiActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.belnevel.R
import com.belnevel.common.model.Message
import utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageAdapter(val callback: (String, String, Int, String, Boolean, Boolean, Int, String, String, String, Int) -> Unit) :
    RecyclerView.Adapter<MessageAdapter.MessageViewHolder>(), EndlessScrollListener2.LoadMoreListener {

    val TAG: String = MessageAdapter::class.java.simpleName

    /**
     * messages backs both getItemCount and binding, so changing it directly skips the notify calls
     * that addMessages and removeMessage make.
     */
    var messages: ArrayList<Message> = ArrayList<Message>()

    var itemRemovedListener: ItemRemovedListener? = null

    /**
     * When stateProvider is null, onViewRecycled never clears the avatar image request.
     */
    var stateProvider: StateProvider? = null

    interface StateProvider {
        fun isActivityDestroyed(): Boolean?
    }

    interface ItemRemovedListener {
        fun onItemRemoved(position: Int)
    }

    inner class MessageViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_message_list, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val imageCardView: CardView = holder.itemView.findViewById(R.id.item_message_view_img_icon)
        val imagePremium: ImageView = holder.itemView.findViewById(R.id.item_message_img_premium)
        val imageIcon: ImageView = holder.itemView.findViewById(R.id.item_message_img_icon)
        val imageIconImage: ImageView = holder.itemView.findViewById(R.id.item_message_img_icon_image)

        val message: Message = messages[position]

        // Without a thumb URL, the bundled default is loaded at a 64 pixel override and decoded as
        // RGB_565 to cut memory for this placeholder.
        if (message.user?.userThumb != null) {
            Glide.with(holder.itemView.context)
                .load(message.user?.userThumb)
                .into(imageIcon)
        } else {
            Glide.with(holder.itemView.context)
                .load(R.drawable.thumb_default)
                .override(64)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(imageIcon)
        }

        val txtName: TextView = holder.itemView.findViewById(R.id.item_message_txt_name)
        txtName.text = holder.itemView.context.getString(
            R.string.name_and_age,
            message.user?.userName,
            message.user?.userAge
        )

        val txtMessage: TextView = holder.itemView.findViewById(R.id.item_message_txt_msg)
        // Hidden first because a recycled row may still show the icon from an earlier message;
        // only the "3" branch turns it back on.
        imageIconImage.visibility = View.GONE
        // "2", "3" and "4" pick gift, image and audio wording; any other value, null included,
        // shows the raw body. In each media branch, a messageSendId equal to the row user's id
        // selects the received text, otherwise the sent text.
        if (message.messageMedia == "2") {
            val who: String = if (message.messageSendId == message.user?.userId)
                holder.itemView.context.getString(R.string.you_received_a_gift)
            else
                holder.itemView.context.getString(R.string.you_sent_a_gift)
            txtMessage.text = who
        } else if (message.messageMedia == "3") {
            imageIconImage.visibility = View.VISIBLE
            val who: String = if (message.messageSendId == message.user?.userId)
                holder.itemView.context.getString(R.string.you_received_an_image)
            else
                holder.itemView.context.getString(R.string.you_sent_a_picture)
            txtMessage.text = who
        } else if (message.messageMedia == "4") {
            val who: String = if (message.messageSendId == message.user?.userId)
                holder.itemView.context.getString(R.string.you_received_an_audio)
            else
                holder.itemView.context.getString(R.string.you_sent_an_audio)
            txtMessage.text = who
        } else {
            txtMessage.text = message.messageBody
        }

        val txtTime: TextView = holder.itemView.findViewById(R.id.item_message_txt_hour)
        // A null createdAt sets the time text to null, clearing any time left from a recycled row.
        txtTime.text = message.createdAt?.let {
            DateUtils.formatSmartDate(
                it,
                holder.itemView.context.getString(R.string.yesterday)
            )
        }

        // A new listener is attached on every bind so clicks carry the message now in this row
        // rather than one bound before recycling.
        holder.itemView.setOnClickListener(
            MultiActionClickListener(
                this,
                message,
                2
            )
        )

        val txtNotification: TextView = holder.itemView.findViewById(R.id.item_message_txt_notification)
        val imageCheck: ImageView = holder.itemView.findViewById(R.id.item_message_img_checked)
        val imageOnline: ImageView = holder.itemView.findViewById(R.id.item_message_img_online)

        // messageRead drives the badge: 0 or less hides it, 1 to 9 shows the digit, and anything
        // above 9 shows the plus_nine string, so a count of 12 shows that string.
        if (message.messageRead > 0) {
            txtNotification.visibility = View.VISIBLE
            if (message.messageRead > 9) {
                txtNotification.text = holder.itemView.context.getString(R.string.plus_nine)
            } else {
                txtNotification.text = message.messageRead.toString()
            }

        } else {
            txtNotification.visibility = View.GONE
        }

        // Both flags are nullable Booleans, and null counts as false, which hides the check mark
        // or shows the oval drawable.
        if (message.user?.userVerified != null && message.user?.userVerified == true) {
            imageCheck.visibility = View.VISIBLE
        } else {
            imageCheck.visibility = View.GONE
        }

        if (message.user?.userOnline != null && message.user?.userOnline == true) {
            imageOnline.setImageResource(R.drawable.ic_circle_1)
        } else {
            imageOnline.setImageResource(R.drawable.ic_shape_oval)
        }

        // The current time is formatted and parsed back with the same pattern, so both dates are
        // compared at whole-second precision.
        val messageDate: Date? =
            message.createdAt?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it) }

        val dateCurrent: String? =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                Date()
            )
        val currentDate: Date? = dateCurrent?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                it
            )
        }

        // A null user or level counts as 0, so only level 3 and above gets the gold card and
        // premium icon; the else branch undoes both for recycled rows.
        if ((message.user?.userLevel ?: 0) >= 3) {
            imageCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.colorGold
                )
            )
            // With createdAt null the comparison is -1 against the current time and is false, so
            // the time text set earlier stays.
            imagePremium.visibility = View.VISIBLE
            // A message dated after the current time is shown as "now"
            if ((messageDate?.time ?: -1L) > currentDate?.time ?: 0L) {
                val textReplace = holder.itemView.context.getString(R.string.now).lowercase(Locale.ROOT)
                txtTime.text = textReplace
            }
        } else {
            imageCardView.setCardBackgroundColor(null)
            imagePremium.visibility = View.GONE
        }
    }

    /**
     * The avatar request is cleared only when a provider exists and isActivityDestroyed returns
     * false; a null provider or a null result leaves it alone.
     */
    override fun onViewRecycled(holder: MessageViewHolder) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.item_message_img_icon)
        imageView?.let {
            stateProvider?.isActivityDestroyed()?.let { isResume ->
                if (!isResume) {
                    Glide.with(holder.itemView.context).clear(it)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    fun addMessages(messageList: List<Message>) {
        // Appends in order and reports one inserted range that starts at the old size. With 5 rows
        // and 3 new messages, positions 5 to 7 are notified.
        val current = messages.size
        val total = messageList.size
        var i = 0
        while (i < total) {
            val message: Message = messageList[i]
            messages.add(message)
            i++
        }
        notifyItemRangeInserted(current, total)
    }

    /**
     * Returns the removed message, or null when the list is empty. An out-of-range position throws
     * at the lookup before removeAt runs, so the error is logged, the list stays unchanged and
     * null is returned.
     */
    fun removeMessage(position: Int): Message? {
        var message: Message? = null
        try {
            if (messages.size > 0) {
                message = messages[position]
                messages.removeAt(position)
                notifyItemRemoved(position)
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }
        return message
    }

    override fun loadMore(page: Int, totalItemsCount: Int) {
        // The scroll listener's page number is passed on unchanged; nothing happens when no
        // listener is set.
        itemRemovedListener?.onItemRemoved(page)
    }

    /**
     * The page is reported as the count of loaded messages, not as a page index.
     */
    override fun getCurrentPage(): Int = messages.size

}
