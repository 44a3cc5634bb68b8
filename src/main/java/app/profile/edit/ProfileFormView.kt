/*
 * Declares a BaseView2 contract to save profile fields together with a required payment id, page
 * id and months id.
 */
package app.profile.edit

import app.base.BaseView2

interface ProfileFormView : BaseView2 {
    fun saveProfile(
        userName: String,
        userEmail: String,
        userPhone: String,
        userSex: String?,
        myInterest: String?,
        userDescription: String?,
        paymentId: String,
        pageId: Int,
        monthsId: Int
    )
}
