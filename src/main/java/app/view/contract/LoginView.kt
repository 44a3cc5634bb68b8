/*
 * Declares a login view that exposes a numeric status and displays a status with a message.
 */
package app.view.contract

import base.BaseView2
import base.LifecycleView

interface LoginView : BaseView2, LifecycleView {
    fun getStatus(): Int

    fun showStatus(status: Boolean?, message: String?)
}
