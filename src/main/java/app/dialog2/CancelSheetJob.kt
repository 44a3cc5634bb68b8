/*
 * Wraps a bottom sheet as a no-argument function that cancels it once invoked.
 */
package app.dialog2

import com.google.android.material.bottomsheet.BottomSheetDialog

class CancelSheetJob(private val dialog: BottomSheetDialog) : Function0<Unit> {
    override fun invoke() {
        this.dialog.cancel()
    }
}
