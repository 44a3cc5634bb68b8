/*
 * A contract for a view listing Visit items. It covers the first page, appended pages, empty
 * state, errors, and separate loading and refreshing indicators.
 */
package app.likes

import com.belnevel.common.model.Visit

interface VisitsListView {
    fun setLoading(state:Boolean)
    fun setRefreshing(state: Boolean)
    fun showError(error:String?)
    fun showVisits(visits: List<Visit>)
    fun appendVisits(visits: List<Visit>)
    fun showEmpty()
    fun setEmpty(state: Boolean)
    fun onRefresh()
}
