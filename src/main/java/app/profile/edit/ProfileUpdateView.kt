/*
 * Declares a BaseView2 update of profile fields where only userDescription must be non-null.
 */
package app.profile.edit

import app.base.BaseView2

interface ProfileUpdateView :BaseView2 {
    fun updateProfile(
        userId: String?,
        userName: String?,
        userEmail: String?,
        userPhone: String?,
        userSex: String?,
        myInterest: String?,
        userDescription: String
    )

}
