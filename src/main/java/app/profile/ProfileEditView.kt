/*
 * Extends BaseView2 with nullable field getters, a field reset and an update taking any number of
 * pairs.
 */
package app.profile

import app.base.BaseView2

interface ProfileEditView : BaseView2 {

    /**
     * Both parts of each Pair are non-null Any values.
     */
    fun updateFields(vararg properties: Pair<Any, Any>)

    fun getPhone(): String?

    fun getAge(): Int?

    fun getEmail(): String?

    fun getCity(): String?

    fun getBio(): String?

    fun getName(): String?

    fun clearFields()

    fun setVisible(visible: Boolean?)

    fun isVerified(): Boolean?

    fun isOnline(): Boolean?
}
