/*
 * Routes one click by type to one of four handlers: a nine-argument report callback, a
 * four-argument callback, the profile editor's status update or a profile menu row click. Both
 * callback cases also pass a function that cancels the bottom sheet given as data. owner and data
 * are cast for each type, so a mismatch throws when clicked.
 */
package app.dialog2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import app.profile.lists.ProfileMenuAdapter
import com.belnevel.profile.profile.view.ProfileEditActivity
import java.util.HashMap

class ModeClickListener(private val owner: Any, private val data: Any?, private val type: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (this.type) {
            0 -> (this.owner as (Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, () -> Unit) -> Unit).invoke(false, false, false, false, false, true, false, true, CancelSheetCommand(this.data as BottomSheetDialog))
            1 -> (this.owner as (Boolean, Boolean, Boolean, () -> Unit) -> Unit).invoke(false, true, false, CancelSheetRunnable(this.data as BottomSheetDialog))
            // If data or its text is null, the status sent is the string "null", because toString
            // on a null receiver returns that.
            2 -> (this.owner as ProfileEditActivity).presenter.showStatus((this.data as TextInputEditText?)?.text.toString())
            else -> (this.owner as ProfileMenuAdapter).onItemClick((this.data as HashMap<String, Any>).get("name") as Int)
        }
    }
}
