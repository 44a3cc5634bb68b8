/*
 * A likes screen contract: list display and paging plus an empty state and refresh handling.
 */
package app.likes

import com.belnevel.common.model.Like

interface LikesScreen {
    fun setLoading(state:Boolean)
    fun showError(error:String?)
    fun showLikes(likes: List<Like>)
    fun appendLikes(likes: List<Like>)
    fun clearLikes()
    fun setEmpty(state: Boolean)
    fun onRefresh()
}
