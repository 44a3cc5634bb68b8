/*
 * View contract over BaseView2 for a title, progress, refreshing and messages.
 */
package app.ui.screen

import base.BaseView2

interface LoadingView : BaseView2 {
    val title: String?
    fun hideProgress()
    fun isRefreshing(): Boolean
    fun refresh()

    fun showMessage(message: String?)
    fun isActive(): Boolean
}
