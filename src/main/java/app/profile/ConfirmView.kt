/*
 * Extends BaseView2 with a success callback, a nullable hint getter and dismiss.
 */
package app.profile

import app.base.BaseView2

interface ConfirmView : BaseView2 {

    fun showSuccess()

    fun getHint(): String?

    fun dismiss()
}
