package app.view.contract

import app.profile.UserDetailView
import base.Presenter
import com.belnevel.common.model.Historic

interface HistoryView : Presenter<UserDetailView> {
    fun showHistory(list: List<Historic>)
    fun setLoading(loading: Boolean)
    fun showError(msg: String)
    fun refresh()
    fun appendHistory(list: List<Historic>)
    /**
     * age and likesCount are nullable, so the summary must cope with either being absent.
     */
    fun showUserSummary(name: String, age: Int?, likesCount: Int?)
}
