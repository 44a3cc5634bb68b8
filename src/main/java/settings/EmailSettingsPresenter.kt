package settings

import app.base.BaseView2

/** The e-mail screen's presenter (SettingsEmailActivity): loads the address and saves a new one. */
interface EmailSettingsPresenter : BaseView2 {
    fun updateEmail(email: String)
}
