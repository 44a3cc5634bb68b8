/*
 * Builds a bottom-sheet dialog that shows store coins in a three-column grid, and shows or hides
 * its progress spinner. The spinner is looked up only inside show, so setProgressVisible changes
 * nothing until show has run. Each call to show builds a new dialog and replaces the stored sheet
 * and spinner.
 */
package app.billing.purchase

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.store.SmallStoreCoinAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.belnevel.R

class CoinSheet(val context: Context, val activity: Activity) {

    var sheet: BottomSheetDialog? = null
    var progressIndicator: CircularProgressIndicator? = null

    fun show(adapter: SmallStoreCoinAdapter) {
        sheet = BottomSheetDialog(activity, R.style.Theme_Livepapo_BottomSheetDialogTheme)
            .apply { setContentView(R.layout.sheet_dialog_payment) }

        val recyclerView = sheet?.findViewById<RecyclerView>(R.id.sheet_dialog_coin_rv)
        progressIndicator = sheet?.findViewById(R.id.sheet_dialog_coin_progressbar)
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.adapter = adapter
    }

    fun setProgressVisible(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden spinner takes up no layout space.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        progressIndicator?.visibility = visibility
    }
}
