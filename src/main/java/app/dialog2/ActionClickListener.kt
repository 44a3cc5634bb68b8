/*
 * Routes one click to a handler picked by type. The cases are a sheet callback given true, false
 * and a CancelSheetAction that cancels the sheet; a text dialog's CONTINUE response; a location
 * click; or a settings row click. owner and data are cast for each type, so a mismatched pair
 * throws ClassCastException at click time.
 */
package app.dialog2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import app.dialog.TextInputDialog
import app.profile.lists.LocationAdapter
import app.settings.lists.SettingsAdapter
import com.belnevel.common.model.Location
import java.util.HashMap

class ActionClickListener(private val owner: Any, private val data: Any?, private val type: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (this.type) {
            0 -> (this.owner as (Boolean, Boolean, () -> Unit) -> Unit).invoke(true, false, CancelSheetAction(this.data as BottomSheetDialog))
            1 -> {
                val textInputDialog = this.owner as TextInputDialog
                // The response is sent before dismiss, so the callback reads the text while the
                // dialog is still open.
                textInputDialog.onResponse?.invoke(TextInputDialog.Action.CONTINUE, (this.data as TextInputEditText).text.toString())
                textInputDialog.dialog?.dismiss()
            }
            2 -> (this.owner as LocationAdapter).onLocationClick(this.data as Location)
            else -> (this.owner as SettingsAdapter).onItemClick((this.data as HashMap<String, Any>).get("name") as Int)
        }
    }
}
