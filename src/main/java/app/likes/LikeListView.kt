/*
 * A contract for a view that shows, pages and clears a list of Like items.
 */
package app.likes

import com.belnevel.common.model.Like

interface LikeListView {
    fun setLoading(state:Boolean)
    fun showError(error:String?)
    fun showLikes(likes: List<Like>)
    fun appendLikes(likes: List<Like>)
    fun clearLikes()
}
