/*
 * Shows a list of Historic records in a RecyclerView and reports row taps through the onItemClick
 * callback. The rows live in the mutable historics list. addHistorics appends to it and
 * clearHistorics empties it, and each tells the adapter exactly which positions changed.
 * onBindViewHolder reads one Historic and its optional user to fill the name, thumbnail, call
 * text, name colour and status icons, then wires the row and its call icon to onItemClick. As the
 * pagination callback it reports the row count as its current page and passes page requests to
 * listener. thumbGate decides whether recycled rows cancel thumbnail loads.
 */
package app.historic2

import util.ImageLoader
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.historic.ScrollPaginationListener
import com.belnevel.R
import com.belnevel.common.model.Historic
import com.belnevel.common.model.User

/**
 * onItemClick receives an action name, then the user's id, name, thumbnail, age, language and the
 * verified and online flags; the id is the only nullable one.
 */
class HistoricAdapter(
    val onItemClick: (action: String, userId: String?, name: String, thumb: String, age: Int, language: String, verified: Boolean, online: Boolean) -> Unit
) : RecyclerView.Adapter<HistoricAdapter.HistoricViewHolder>(), ScrollPaginationListener.PaginationCallback {

    /**
     * Receives the positions that onPageNeeded forwards.
     */
    fun interface OnItemRemovedListener {
        fun onItemRemoved(position: Int)
    }

    /**
     * Consulted only by onViewRecycled.
     */
    fun interface ThumbGate {
        fun shouldLoadThumb(): Boolean?
    }

    /**
     * Backs every position the adapter reports; assigning a new list sends no change notification,
     * unlike addHistorics and clearHistorics.
     */
    var historics = ArrayList<Historic>()

    var listener: OnItemRemovedListener? = null
    /**
     * -1 means no row is selected; nothing in this class changes it, and any other value must be
     * below historics.size, or getSelectedUserId throws.
     */
    var selectedPosition = -1
    var thumbGate: ThumbGate? = null

    override fun getItemCount(): Int {
        return historics.size
    }

    fun getSelectedUserId(): String? {
        // The size check also stops a leftover selectedPosition from being read after
        // clearHistorics has emptied the list.
        if (historics.size > 0 && selectedPosition != -1) {
            val user: User? = historics[selectedPosition].user
            user?.let {
                return it.userId
            }
        }
        return null
    }

    /**
     * Reports the number of loaded rows as the page position, so it grows with each addHistorics
     * call.
     */
    override fun currentPage(): Int {
        return historics.size
    }

    override fun onBindViewHolder(viewHolder: HistoricViewHolder, position: Int) {
        val historic = historics[position]
        // Views are looked up on every bind because HistoricViewHolder keeps no references to
        // them.
        val imgCall = viewHolder.itemView.findViewById<ImageView>(R.id.item_historic_img_icon_call_send)
        val imgPhoto = viewHolder.itemView.findViewById<ImageView>(R.id.item_historic_img_icon)
        // A user without a thumbnail, or no user at all, gets the default drawable.
        if (historic.user?.userThumb != null){
            ImageLoader.with(viewHolder.itemView.context).load(historic.user?.userThumb).into(imgPhoto)
        } else {
            ImageLoader.with(viewHolder.itemView.context).load(R.drawable.thumb_default).into(imgPhoto)
        }
        val imgIcon = viewHolder.itemView.findViewById<ImageView>(R.id.item_historic_img_icon_call)
        val txtName = viewHolder.itemView.findViewById<TextView>(R.id.item_historic_txt_name)
        // A null user passes null for both the name and the age into the format string.
        txtName.text = viewHolder.itemView.context.getString(R.string.name_and_age, historic.user?.userName, historic.user?.userAge)
        val txtCall = viewHolder.itemView.findViewById<TextView>(R.id.item_historic_txt_call)
        // A call time of 125 gives 2 and 5, so only the minutes text is used; 45 gives 0 and 45
        // and the seconds text; 0 or a negative value leaves callTime null, so the variants
        // without a time are shown.
        val minCall = historic.historicCallTime / 60
        val secCall = historic.historicCallTime % 60
        var callTime: String? = null
        if (minCall >= 1) {
            callTime = viewHolder.itemView.context.getString(R.string.min, minCall)
        } else if (secCall > 0) {
            callTime = viewHolder.itemView.context.getString(R.string.seg, secCall)
        }
        val historicCallType = historic.historicCallType
        // Only types 1 to 5 set the call text and name colour. Only 5 and 1 set imgIcon's
        // background; it is cleared first, so other types show none.
        imgIcon.setBackgroundResource(0)
        // Types 2 and 4 ignore callTime; 1, 3 and 5 add it to the text when it is set.
        when (historicCallType) {
            2 -> {
                txtCall.text = viewHolder.itemView.context.getString(R.string.missed_call)
                txtName.setTextColor(-0x10000) // RED
            }
            5 -> {
            txtCall.text = viewHolder.itemView.context.getString(R.string.random_call)
            if (callTime != null) {
                txtCall.text =
                    viewHolder.itemView.context.getString(R.string.random_call_with_time, callTime)
                }
                txtName.setTextColor(Color.BLACK)
                imgIcon.setBackgroundResource(R.drawable.ic_people_outline)
        }
            4 -> {
                txtCall.text = viewHolder.itemView.context.getString(R.string.call_rejected)
                txtName.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.colorAmberDark)) // DARK YELLOW
            }
            3 -> {
                txtCall.text = viewHolder.itemView.context.getString(R.string.outgoing_call)
                if (callTime != null) {
                    txtCall.text =
                        viewHolder.itemView.context.getString(R.string.call_made_with_time, callTime)
                }
                txtName.setTextColor(Color.BLACK)
            }
            1 -> {
                txtCall.text = viewHolder.itemView.context.getString(R.string.incoming_call)
                if (callTime != null) {
                    txtCall.text =
                        viewHolder.itemView.context.getString(R.string.incoming_call_with_time, callTime)
                }
                txtName.setTextColor(Color.BLACK)
                imgIcon.setBackgroundResource(R.drawable.ic_phone_callback) // Incoming call
        }
    }
        val verified = viewHolder.itemView.findViewById<ImageView>(R.id.item_historic_img_checked)
        val online = viewHolder.itemView.findViewById<ImageView>(R.id.item_historic_img_online)
        // Both checks treat a null user as unverified and offline.
        if (historic.user?.userVerified == true) {
            verified.visibility = View.VISIBLE
        } else {
            verified.visibility = View.GONE;
        }
        if (historic.user?.userOnline == true) {
            online.setImageResource(R.drawable.ic_circle_1)
        } else {
            online.setImageResource(R.drawable.ic_shape_oval)
            }
        // The call icon calls the user back; the rest of the row opens the user's profile. Both
        // send the same user fields.
        imgCall.setOnClickListener { onItemClick("call", historic.user?.userId, historic.user?.userName.orEmpty(), historic.user?.userThumb.orEmpty(), historic.user?.userAge ?: 0, historic.user?.userLanguage.orEmpty(), historic.user?.userVerified == true, historic.user?.userOnline == true) }
        viewHolder.itemView.setOnClickListener { onItemClick("profileView", historic.user?.userId, historic.user?.userName.orEmpty(), historic.user?.userThumb.orEmpty(), historic.user?.userAge ?: 0, historic.user?.userLanguage.orEmpty(), historic.user?.userVerified == true, historic.user?.userOnline == true) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoricViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        return HistoricViewHolder(inflater.inflate(R.layout.item_historic_list, parent, false))
    }

    override fun onViewRecycled(holder: HistoricViewHolder) {
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.item_historic_img_icon)
        imgIcon?.let {
            // Stop a pending thumbnail load only when thumbnails are switched off
            if (thumbGate?.shouldLoadThumb() == false) {
                ImageLoader.with(holder.itemView.context).clear(it)
            }
        }
    }

    /**
     * Items are appended in order after the existing rows. With 10 rows and 5 added, n receives 10
     * and 5.
     */
    fun addHistorics(historics: List<Historic>) {
        // Taking the size before appending gives the position of the first new row.
        val startPos: Int = this.historics.size
        for (historic in historics) {
            this.historics.add(historic)
        }
        // Notifying after the loop means the adapter already counts the new rows; an empty list
        // notifies a range of zero.
        notifyItemRangeInserted(startPos, historics.size)
    }

    fun clearHistorics() {
        if (historics.size > 0) {
            val cleared: Int = historics.size
            for (i in 0 until cleared) {
                // Removing from the front and notifying position 0 each time keeps every
                // notification in step with the list; three rows give three removals at position
                // 0.
                historics.removeAt(0)
                notifyItemRemoved(0)
            }
        }
    }

    /**
     * Only positionStart is forwarded, and only when a listener is set; itemCount is not used.
     */
    override fun onPageNeeded(positionStart: Int, itemCount: Int) {
        if (listener != null) {
            listener!!.onItemRemoved(positionStart)
        }
    }

    inner class HistoricViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
