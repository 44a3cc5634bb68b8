/*
 * Declares the display operations of a home screen: loading and refresh state, online status,
 * errors, and the unread, badge, like and visit counts.
 */
package app.view5

interface BaseView {


    fun showLoading()


    fun setOnlineStatus(isOnline: Boolean)

    fun setUnreadCount(count: Int)


    fun setRefreshing(isRefreshing: Boolean)


    fun showError(message: String)


    fun hideLoading()

    fun showNotificationBadge(count: Int)

    fun showCounts(likeCount: Int, visitCount: Int)

    fun setLikeCount(count: Int)
}
