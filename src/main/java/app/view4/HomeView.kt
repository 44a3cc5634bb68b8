/*
 * A home screen view contract that extends BaseView2 and LifecycleView. It shows loading, user
 * info and status, and reports the page index and item count.
 */
package app.view4

import app.base.BaseView2
import app.base.LifecycleView

interface HomeView : BaseView2, LifecycleView {

    fun showLoading()

    fun showUserInfo(locale: String, step: Int, title: String?, image: String?)

    fun showStatus(step: Boolean?, type: Int?)

    fun getPageIndex(): Int

    fun getItemCount(): Int

}
