/*
 * Lists video-online users and routes taps and paging to listeners. Each bound row loads the
 * user's thumb or a default image, shows name and age, and marks status 1 green as available and 2
 * red as busy. The call button and the row get listeners built from this adapter, the holder and
 * the user; paging arrives through loadMore.
 */
package app.videoonline

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import util.ImageLoader
import app.profile.listeners.ProfileActionClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.belnevel.R
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.VideoOnlineUser
import video.online.EndlessScrollListener

class VideoOnlineAdapter(
    val callAction: Function9<String?, String?, String?, Int?, String?, Boolean?, Boolean?, User?, Story?, Unit>
) : RecyclerView.Adapter<VideoOnlineAdapter.VideoOnlineViewHolder>(), EndlessScrollListener.LoadMoreCallback {

    /**
     * Backing list; change it through addUsers and clearUsers so the insert and remove
     * notifications match its contents.
     */
    var users: ArrayList<VideoOnlineUser> = ArrayList()
    /**
     * -1 means no selection; getSelectedUserId checks it before indexing.
     */
    var selectedPosition: Int = -1

    var itemSelectedListener: OnItemSelectedListener? = null

    var filterListener: OnFilterChangedListener? = null

    var destroyedChecker: DestroyedChecker? = null

    /**
     * The value reported to the scroll listener is the item count, not a page index: 20 loaded
     * users report 20.
     */
    override fun getCurrentPage(): Int {
        return users.size
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoOnlineViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_online_list, parent, false)
        return VideoOnlineViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: VideoOnlineViewHolder, position: Int) {
        val videoOnlineUser = users[position]
        val user = videoOnlineUser.user
        if (user?.userThumb != null) {
            ImageLoader.with(viewHolder.itemView.context)
                .load(videoOnlineUser.user?.userThumb)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.item_video_online_img_thumb))
        } else {
            ImageLoader.with(viewHolder.itemView.context)
                .load(R.drawable.thumb_default)
                .into(viewHolder.itemView.findViewById<ImageView>(R.id.item_video_online_img_thumb))
        }
        viewHolder.itemView.findViewById<TextView>(R.id.item_video_online_txt_name).text =
            viewHolder.itemView.context.getString(R.string.name_and_age, videoOnlineUser.user?.userName,
                videoOnlineUser.user?.userAge
            )
        val txtOnline = viewHolder.itemView
            .findViewById<TextView>(R.id.item_video_online_txt_online)
        val status = videoOnlineUser.user?.userVideoOnlineStatus
        if (status == 1) {
            txtOnline.text = viewHolder.itemView.context.getString(R.string.available)
            txtOnline.setTextColor(Color.GREEN)
            txtOnline.visibility = View.VISIBLE
        } else if (status == 2) {
            txtOnline.text = viewHolder.itemView.context.getString(R.string.busy)
            txtOnline.setTextColor(Color.RED)
            txtOnline.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the row's space for the status text.
            txtOnline.visibility = View.INVISIBLE
        }
        val fab = viewHolder.itemView.findViewById<FloatingActionButton>(R.id.item_video_online_fab_icon_call)
        fab.setOnClickListener(VideoOnlineClickListener(this, viewHolder, videoOnlineUser))
        viewHolder.itemView.setOnClickListener(ProfileActionClickListener(
                this, viewHolder, videoOnlineUser, 2
            ))
    }

    override fun onViewRecycled(holder: VideoOnlineViewHolder) {
        val thumb = holder.itemView.findViewById<ImageView>(R.id.item_video_online_img_thumb)
        // Clears only when a checker exists and answers false; a null checker or a null answer
        // skips the clear.
        if (thumb != null && destroyedChecker?.isDestroyed() == false) {
            val requestManager = ImageLoader.with(holder.itemView.context)
            requestManager.clear(thumb)
        }
    }

    fun getSelectedUserId(): String? {
        // Callers must keep selectedPosition inside the list; only an empty list and -1 are
        // checked.
        if (users.size > 0 && selectedPosition != -1) {
            return users[selectedPosition].user?.userId
        }
        return null
    }

    fun addUsers(users: List<VideoOnlineUser>) {
        val size = this.users.size
        for (user in users) this.users.add(user)
        // Example: 5 existing users plus 3 new ones notify an insert at 5 with count 3; an empty
        // input notifies a count of 0.
        notifyItemRangeInserted(size, this.users.size - size)
    }

    fun clearUsers() {
        if (users.size > 0) {
            // Removes the head once per original item, notifying position 0 each time, so 3 users
            // give three removals at 0.
            for (i in 0 until users.size) {
                users.removeAt(0)
                notifyItemRemoved(0)
            }
        }
    }

    override fun loadMore(page: Int, currentCount: Int) {
        // The page value goes to onItemSelected as its position argument; currentCount is ignored.
        itemSelectedListener?.onItemSelected(page)
    }

    inner class VideoOnlineViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    interface OnFilterChangedListener {
        fun onFilterChanged(sex: String?, distance: String?)
    }

    interface DestroyedChecker {
        fun isDestroyed(): Boolean?
    }
}
