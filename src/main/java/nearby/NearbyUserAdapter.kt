/*
 * Shows nearby users in a RecyclerView, with one inflated row per User, and grows the list for
 * endless scrolling. Rows are filled in onBindViewHolder from users, while addUsers and clearUsers
 * change that list and send the matching insert or remove notifications. The scroll listener calls
 * onLoadMore, which passes the page number on to positionListener, and getCurrentPage reports the
 * current user count. An optional thumbGate decides whether a recycled row's thumbnail load is
 * cleared.
 */
package nearby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.belnevel.R
import com.belnevel.common.model.User
import app.dialog2.UploadActionClickListener
import com.bumptech.glide.Glide as ImageLoader
import app.nearby3.EndlessScrollListener
import utils.LocationFormatter

class NearbyUserAdapter(
    val callback: (
        String,
        String,
        String,
        Int,
        String,
        Boolean,
        Boolean
    ) -> Unit
) : RecyclerView.Adapter<ViewHolder>(), EndlessScrollListener.OnLoadMoreListener {

    interface PositionListener {
        fun onPositionChanged(position: Int)
    }

    /**
     * Queried when a row is recycled; only an explicit false leads to clearing the thumbnail.
     */
    interface ThumbGate {
        fun isThumbLoaded(): Boolean?
    }

    var positionListener: PositionListener? = null
    var thumbGate: ThumbGate? = null

    /**
     * addUsers and clearUsers keep this list in step with the adapter notifications.
     */
    var users = ArrayList<User>()

    inner class NearbyUserViewHolder(itemView: View) : ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only NearbyUserViewHolder.
        val viewHolder = holder as NearbyUserViewHolder
        val data = users[position]
        with(viewHolder.itemView) {
            ImageLoader.with(context)
                .load(data.userThumb)
                .into(findViewById<ImageView>(R.id.item_nearby_img_thumb))
            this.findViewById<TextView>(R.id.item_nearby_txt_name).text =
                context.getString(
                    R.string.name_and_age,
                    data.userName,
                    data.userAge
                )
            this.setOnClickListener(UploadActionClickListener(this@NearbyUserAdapter, data, 2))
            val textLocation = this.findViewById<TextView>(R.id.item_nearby_txt_location)
            val checkImage = this.findViewById<ImageView>(R.id.item_nearby_img_check)
            val circleOnline = this.findViewById<ImageView>(R.id.item_nearby_img_online)

            LocationFormatter.setLocationText(textLocation, data.userCity, data.userState, data.userCountry)

            // Both branches set the view, so a recycled row does not keep the badge or online dot
            // of a previous user.
            if(data.userVerified) {
                checkImage.visibility = View.VISIBLE
                checkImage.setImageResource(R.drawable.ic_verification)
            } else {
                checkImage.visibility = View.GONE
            }

            if(data.userOnline)
                circleOnline.setImageResource(R.drawable.ic_circle_1)
            else
                circleOnline.setImageResource(R.drawable.ic_shape_oval)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return NearbyUserViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_nearby_list,
                parent,
                false
            )
        )
    }

    override fun onViewRecycled(holder: ViewHolder) {
        val viewHolder = holder as NearbyUserViewHolder
        val imageThumb = viewHolder.itemView.findViewById<ImageView?>(R.id.item_nearby_img_thumb)
        imageThumb?.let { view ->
            val gate = thumbGate
            // A null gate or a null result leaves the image load in place; only false clears it.
            if (gate != null && gate.isThumbLoaded() == false) {
                ImageLoader.with(view.context).clear(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    fun addUsers(newUsers: List<User>) {
        val countInit = users.size
        for (data in newUsers) {
            users.add(data)
        }
        // For example, 10 users plus 5 new gives notifyItemRangeInserted(10, 5); an empty newUsers
        // notifies a range of 0.
        notifyItemRangeInserted(countInit, users.size - countInit)
    }

    fun clearUsers() {
        if (users.size > 0) {
            // Removes index 0 once per original item, each with its own notifyItemRemoved(0), so
            // the list empties one row at a time.
            for (i in 0 until users.size) {
                users.removeAt(0)
                notifyItemRemoved(0)
            }
        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        positionListener?.onPositionChanged(page)
    }

    /**
     * Returns the number of loaded users, not a page number.
     */
    override fun getCurrentPage(): Int = users.size
}
