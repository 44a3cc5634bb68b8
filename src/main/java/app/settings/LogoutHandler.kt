/*
 * Handles the logout ConfirmDialog: ordinal 0 starts SettingsEmailActivity with
 * key_settings_email_is_logout set to true, and any other action does nothing.
 */
package app.settings

import android.content.Intent
import app.dialog.ConfirmDialog
import com.belnevel.settings.view.SettingsActivity
import com.belnevel.settings.view.SettingsEmailActivity
import kotlin.jvm.internal.Lambda

class LogoutHandler(private val settingsActivity: SettingsActivity) : Lambda<Unit>(1),
    Function1<ConfirmDialog.Action, Unit> {
    public override fun invoke(responseType: ConfirmDialog.Action) {
        // Only the first action confirms the logout
        when (responseType.ordinal) {
            // The branch depends on the declaration order of ConfirmDialog.Action's constants.
            0 -> {
                val intent = Intent(settingsActivity, SettingsEmailActivity::class.java)
                intent.putExtra("key_settings_email_is_logout", true)
                settingsActivity.startActivity(intent)
            }
            else -> {}
        }
    }
}
