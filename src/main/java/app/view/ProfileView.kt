package app.view

import base.BaseView2

interface ProfileView : BaseView2 {

    fun showTitle(text: String)

    /**
     * avatar is a nullable Int; the other profile fields arrive already formatted as text.
     */
    fun showProfile(firstName: String, age: String, id: String, avatar: Int?, price: String)

    fun showPrice(name: String, value: Int, tint: String)

    fun showAlert(title: String, text: String)

    fun clearState()

}
