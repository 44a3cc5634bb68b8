/*
 * Declares a BaseView2 contract that accepts contact fields, some of them optional, for saving.
 */
package app.profile.edit

import app.base.BaseView2

interface ContactFormView :BaseView2{
    fun saveContact(
        userName: String,
        userEmail: String,
        userPhone: String,
        userSex: String?,
        myInterest: String?,
        userDescription: String?
    )

}
