package settings

import app.base.BaseView2

/** The delete-account screen's presenter (SettingsDeleteAccountActivity). */
interface DeleteAccountPresenter : BaseView2 {
    fun deleteAccount()
}
