package app.dialog2

import android.app.Dialog
import android.view.View
import gender.filter.TeldaTorFragment

/**
 * Click on a button of a sheet dialog. Action 6 (the coin button of the random video gender
 * sheet) closes the sheet and opens the coin store.
 */
class SheetDialogClickListener(private val target: Any, private val dialog: Dialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        if (action == 6) (target as TeldaTorFragment).openCoinStore()
    }
}
