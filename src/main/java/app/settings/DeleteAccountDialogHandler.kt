/*
 * Handles the result of the account menu. On DELETE_ACCOUNT it builds and shows a single-choice
 * AlertDialog of five reasons. A shared IntHolder carries the selection from the choice listener
 * to the Delete button's listener. CANCEL does nothing, and all-false input throws.
 */
package app.settings

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.belnevel.R
import com.belnevel.settings.view.SettingsActivity
import app.ref.IntHolder as m_2
import kotlin.jvm.internal.Lambda

class DeleteAccountDialogHandler(private val settingsActivity: SettingsActivity) : Lambda<Unit>(2),
    Function2<Boolean, Boolean, Unit> {
    public override fun invoke(DELETE_ACCOUNT: Boolean, CANCEL: Boolean) {
        if (true == DELETE_ACCOUNT) {
            // Holds the chosen reason, shared by the choice and delete listeners
            val thisDeleteTypeSelector = m_2()
            // The order of the items sets the index each one has in the list: 0 is do_not_delete
            // and 4 is gave_up.
            val items = arrayOf<CharSequence>(
                settingsActivity.getString(R.string.do_not_delete),
                settingsActivity.getString(R.string.i_found_someone_in_here),
                settingsActivity.getString(R.string.i_found_someone_outside_the_app),
                settingsActivity.getString(R.string.i_didnt_get_enough_correspondent),
                settingsActivity.getString(R.string.gave_up)
            )
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(settingsActivity, R.style.Theme_Livepapo_Dialog)
            builder.setTitle(settingsActivity.getString(R.string.why_do_you_want_to_delete_your_account))
            // Index 0 is checked when the dialog opens; any later taps on the list go to
            // DeleteTypeSelector, which shares the holder.
            builder.setSingleChoiceItems(
                items,
                0,
                DeleteTypeSelector(thisDeleteTypeSelector)
            )
            builder.setPositiveButton(
                settingsActivity.getString(R.string.delete),
                DeleteAccountClickListener(thisDeleteTypeSelector, settingsActivity)
            )
            // The negative button uses the single shared DialogDismissListener.INSTANCE rather
            // than a new listener.
            builder.setNegativeButton(
                settingsActivity.getString(R.string.cancel),
                DialogDismissListener.INSTANCE
            )

            val dialog = builder.create()
            dialog?.show()
            // The button colors are set after show(), because AlertDialog.getButton returns null
            // until the dialog has been created.
            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
                ContextCompat.getColor(
                    settingsActivity.applicationContext,
                    R.color.colorPrimary
                )
            )
            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                ContextCompat.getColor(
                    settingsActivity.applicationContext,
                    R.color.colorPrimary
                )
            )

        } else if (true == CANCEL) {

        } else {
            // Reached when neither flag is true.
            throw RuntimeException("event not found")
        }
    }
}
