package app.visits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.interaction2.EndlessScrollListener
import com.belnevel.R
import com.belnevel.common.model.Like
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation

/**
 * Rows of likes (item_visit_list). A click hands the user's id, name, thumb, age, language, verified
 * and online flags, whether the like is visible (VIP) and its hidden time to [callback].
 */
class LikeAdapter(
    val callback: (String, String, String, Int?, String, Boolean?, Boolean?, Boolean, Int) -> Unit
) : RecyclerView.Adapter<LikeAdapter.ViewHolder>(), EndlessScrollListener.ScrollLoader {

    /** The screen holding the list. */
    interface Host {
        fun isActivityDestroyed(): Boolean?
    }

    /** Asked for the next page when the list end is reached. */
    interface LoadMoreListener {
        fun onLoadMore(current_page: Int)
    }

    var host: Host? = null
    var loadMoreListener: LoadMoreListener? = null
    val items: MutableList<Like> = mutableListOf()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(likes: List<Like>) {
        items.clear()
        items.addAll(likes)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /** The id of the last like shown: the next page starts after it. */
    fun getLastId(): String? = items.lastOrNull()?.likeId

    override fun loadPage(pageMargin: Int, lastVisibleItem: Int) {
        loadMoreListener?.onLoadMore(pageMargin)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_visit_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val like = items[position]
        val user = like.user
        val view = holder.itemView
        view.findViewById<TextView>(R.id.item_visit_txt_name).text =
            view.context.getString(R.string.name_and_age, user?.userName, user?.userAge)
        view.findViewById<TextView>(R.id.item_visit_txt_city).text = user?.userCity
        view.findViewById<TextView>(R.id.item_visit_txt_date).text = null
        view.findViewById<ImageView>(R.id.item_visit_img_checked).visibility =
            if (user?.userVerified == true) View.VISIBLE else View.GONE
        view.findViewById<ImageView>(R.id.item_visit_img_online)
            .setImageResource(if (user?.userOnline == true) R.drawable.ic_circle_1 else R.drawable.ic_shape_oval)
        view.findViewById<ImageView>(R.id.item_visit_img_icon_lock).visibility =
            if (like.likeVisible) View.GONE else View.VISIBLE
        if (host?.isActivityDestroyed() != true) {
            // A hidden like (not VIP) is blurred, as a hidden visit is.
            Glide.with(view.context).load(user?.userThumb ?: R.drawable.thumb_default)
                .apply(if (like.likeVisible) RequestOptions() else RequestOptions.bitmapTransform(BlurTransformation(view.context, 10)))
                .into(view.findViewById<ImageView>(R.id.item_visit_img_icon))
        }
        view.setOnClickListener {
            callback(
                user?.userId.orEmpty(), user?.userName.orEmpty(), user?.userThumb.orEmpty(), user?.userAge,
                user?.userLanguage.orEmpty(), user?.userVerified, user?.userOnline, like.likeVisible, like.likeVisibleTime
            )
        }
    }

    override fun getItemCount(): Int = items.size
}
