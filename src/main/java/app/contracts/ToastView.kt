/*
 * Extends the base view with a call that shows a toast message.
 */
package app.contracts

import app.base.BaseView2

interface ToastView : BaseView2 {
	fun showToast(message: String)
}
