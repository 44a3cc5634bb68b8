/*
 * Declares four callbacks; showCall needs three non-null strings, then three nullable ones.
 */
package app.call4

interface CallView {

    fun showCall(name: String, userId: String, photo: String,calltype: String?, chengeAction: String?, callTime: String?)

    fun showError(message: String)

    fun dismiss()

    fun setEnabled(enabled: Boolean)
}
