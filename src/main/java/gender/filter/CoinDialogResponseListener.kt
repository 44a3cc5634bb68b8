package gender.filter

import app.dialog.DualButtonDialog

/**
 * Answer of the random video tab's "not enough coins" dialog: CONTINUE opens the coin store, BOTH
 * picks the "both" search and lets the user start again, CLOSE only closes the dialog.
 */
class CoinDialogResponseListener(private val fragment: TeldaTorFragment) : (DualButtonDialog.Action) -> Unit {
    override fun invoke(action: DualButtonDialog.Action) {
        fragment.coinDialog?.dialog?.dismiss()
        when (action) {
            DualButtonDialog.Action.CONTINUE -> fragment.openCoinStore()
            DualButtonDialog.Action.BOTH -> fragment.showGenderSheet()
            DualButtonDialog.Action.CLOSE -> Unit
        }
    }
}
