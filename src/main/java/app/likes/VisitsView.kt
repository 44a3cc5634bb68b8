/*
 * A visits view: it reports results with load-completion status, a count and progress hiding.
 */
package app.likes

import app.base.BaseView2

interface VisitsView : BaseView2 {
    fun showResult(result: Boolean, isLoadedCompleted: Boolean? = false, message: String? = null)
    fun getCount(): Int
    fun hideProgress()
}
