package contract

import app.base.BaseView2

/** The video blur setting's presenter: loads the value and saves a new one. */
interface CountContract : BaseView2 {
    fun loadCount()
    fun updateStatus(from: Int)
}

/** What the video blur presenter shows. */
interface CountView {
    fun hideLoading()
    fun showError(message: String)
    fun showCount(count: Int)
}
