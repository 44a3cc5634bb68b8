package contract

import app.base.BaseView2

/** The notification settings presenter: one setting per switch (1 on, 0 off), saved as a whole. */
interface NotificationContract : BaseView2 {
    fun loadNotification()
    fun saveNotification()
    fun updateSound(index: Int)
    fun updateLike(index: Int)
    fun updateMessage(index: Int)
    fun updateVisit(index: Int)
    fun updateCall(index: Int)
}

/** What the notification settings presenter shows. */
interface NotificationView {
    fun showLoading(loading: Boolean)
    fun hideLoading()
    fun showError(message: String)
    fun showSaved()
    fun showMessage(value: Int)
    fun showVisit(value: Int)
    fun showLike(value: Int)
    fun showCall(value: Int)
    fun showSound(value: Int)
}
