package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.belnevel.R

class UpdateDialog(context: Context) : AlertDialog.Builder(context) {
    var dialog: AlertDialog? = null
    var onResult: ((result: UpdateAction) -> Unit)? = null

    /**
     * Shows the assigned dialog if present. Always returns null.
     */
    fun a(): AlertDialog? {
        dialog?.show()
        return null
    }

    /**
     * Builds the dialog that asks for the app's update; its button reports UPDATE, then runs
     * onUpdate.
     */
    fun setUp(onUpdate: () -> Unit) {
        setTitle(R.string.update_available)
        setMessage(R.string.update_required_message)
        setPositiveButton(R.string.update) { _, _ ->
            onResult?.invoke(UpdateAction.UPDATE)
            onUpdate()
        }
        dialog = create()
    }

    enum class UpdateAction {
        UPDATE
    }
}
