/*
 * Declares display of profile fields, all nullable, and selection of a page by an optional id.
 */
package app.profile.edit

interface ProfileDisplayView {
    fun showProfile(
        userName: String?,
        userEmail: String?,
        userPhone: String?,
        userSex: String?,
        myInterest: String?,
        userDescription: String?,
        paymentId: String?
    )

    fun showPage(pageId: Int?)
}
