/*
 * Declares form callbacks for submitting profile fields, showing an error and switching input on
 * or off.
 */
package app.profile.edit

interface FormActionsView {
    fun submitForm(
        userName: String,
        userEmail: String,
        userPhone: String,
        userSex: String?,
        myInterest: String?,
        userDescription: String?
    )
    fun showError(msg: String)
    fun setEnabled(enabled: Boolean)
}
