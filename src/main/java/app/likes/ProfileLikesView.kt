/*
 * A profile likes view: it reports results with load-completion status, a count and refresh.
 */
package app.likes

import app.base.BaseView2

interface ProfileLikesView : BaseView2 {
    fun showResult(result: Boolean, isLoadedCompleted: Boolean? = false, message: String? = null)
    fun getCount(): Int
    fun onRefresh()
}
