/*
 * View contract for profile editing: error display, hiding progress, and save outcome callbacks.
 */
package app.view6

import uf.BaseView2

interface ProfileEditView : BaseView2 {

    fun showError(message: String?)

    fun hideProgress()

    fun onSaveSuccess()

    fun onSaveFailed()
}
