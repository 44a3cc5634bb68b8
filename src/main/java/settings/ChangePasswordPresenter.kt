package settings

import app.base.BaseView2

/** The password screen's presenter (SettingsPasswordActivity): checks and saves a new password. */
interface ChangePasswordPresenter : BaseView2 {
    fun changePassword(oldPassword: String, pass: String, confirmPassword: String)
}
