/*
 * Acts as a function taking delete, dismiss and cancel flags for the photo picker screen. A delete
 * request opens a confirmation dialog. Confirming puts the selected photo into the result Intent
 * as a Serializable extra and finishes the activity. A dismiss request only runs the cancel
 * callback. When neither flag is set, it throws.
 */
package app.picker

import android.app.Activity
import android.content.Intent
import com.belnevel.R
import com.belnevel.picker.view.PickerViewActivity
import app.dialog2.showConfirmDialog
import java.io.Serializable

class ConfirmDeleteDialog(private val activity: PickerViewActivity) : (Boolean, Boolean, () -> Unit) -> Unit {
    override fun invoke(deleteEvent: Boolean, dismissEvent: Boolean, cancelEvent: () -> Unit) {
        if (deleteEvent) {
            activity.showConfirmDialog(
                    activity.getString(R.string.delete_photo),
                    activity.getString(R.string.do_you_really_want_to_delete_this_photo),
                    true,
                    activity.getString(R.string.delete),
                    activity.getString(R.string.cancel)) { confirmEvent, rejectEvent ->
                when {
                    confirmEvent -> {
                        // Guards the photos lookup: with an empty adapter nothing is returned and
                        // the activity stays open.
                        if (activity.adapter.itemCount > 0) {
                            val result = Intent()
                            result.putExtra(
                                    "key_picker_view_photos_delete",
                                    activity.adapter.photos[activity.selectedPosition] as Serializable
                            )
                            activity.setResult(Activity.RESULT_OK, result)
                            activity.finish()
                        }
                    }
                    // Rejecting leaves the screen open with no result set.
                    rejectEvent -> {

                    }
                    else -> throw RuntimeException("event not found")
                }
            }
            // Runs on every delete request, whether or not the user confirms.
            cancelEvent()
        } else when {
            dismissEvent -> {
                cancelEvent()
            }
            else -> throw RuntimeException("event not found")
        }
    }
}
