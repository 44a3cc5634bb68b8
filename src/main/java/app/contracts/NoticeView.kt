/*
 * Extends the base view with a call that shows a titled notice.
 */
package app.contracts

import app.base.BaseView2

interface NoticeView : BaseView2 {
	fun showNotice(title: String, message: String)
}
