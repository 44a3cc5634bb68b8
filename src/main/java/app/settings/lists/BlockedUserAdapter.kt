/*
 * Lists blocked users with a thumbnail and a name-and-age line, and forwards a tap as individual
 * user fields through onUserClick. The adapter also acts as the page listener for
 * PaginationScrollListener: currentPage reports how many users are loaded, and loadMore passes the
 * position it receives on to removalListener. The thumbnail request is cleared on recycle only
 * when a selection state is set and reports selection off.
 */
package app.settings.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.PaginationScrollListener
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.User

class BlockedUserAdapter(val onUserClick: (userId: String?, userName: String?, userThumb: String?, userAge: Int?, userLanguage: String?, userVerified: Boolean, userOnline: Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PaginationScrollListener.PageListener {

    var users = arrayListOf<User>()
    var removalListener: RemovalListener? = null

    var selectionState: BlockedSelectionState? = null

    class BlockedUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }
    }

    override fun getItemCount() = users.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BlockedUserViewHolder)
                .itemView
                .findViewById<ImageView>(R.id.item_blocked_img_thumb)
                .also { itemView ->
                    itemView
                            ?.takeIf {
                                // isSelectionEnabled is nullable here, so both a missing state and
                                // a null flag end in false and skip the clear.
                                selectionState?.isSelectionEnabled?.not() ?: false
                            }
                            ?.also {
                                Glide
                                        .with(it.context)
                                        .clear(itemView)
                            }

                }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BlockedUserViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_blocked_list,
                        parent,
                        false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BlockedUserViewHolder) {

            users[position].also { user ->

                Glide.with(holder.itemView.context).load(user.userThumb).into(itemView.findViewById<ImageView>(R.id.item_blocked_img_thumb))
                // name_and_age is formatted with the user's name and age as its two arguments.
                itemView.findViewById<TextView>(R.id.item_blocked_txt_name).text = itemView.context.getString(R.string.name_and_age, user.userName, user.userAge)

                // userLanguage is always passed as null for blocked users.
                itemView.setOnClickListener({ onUserClick(user.userId, user.userName, user.userThumb, user.userAge, null, user.userVerified, user.userOnline) })

            }
        }

    }

    /**
     * loadMore fetches nothing here; it hands position to onItemRemoved, and nothing happens when
     * no removalListener is set.
     */
    override fun loadMore(position: Int, totalItemsCount: Int) {
        removalListener?.onItemRemoved(position)
    }

    /**
     * This value equals the number of users loaded, not a page index.
     */
    override val currentPage: Int
        get() = users.size


    interface BlockedSelectionState {
        val isSelectionEnabled: Boolean?
    }

    interface RemovalListener {
        fun onItemRemoved(position: Int)
    }

}
