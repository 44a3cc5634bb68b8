package ui

import android.view.View
import ads.NativeAdDialog

/** Clicks of the native ad dialog; kind 2 is its close button. */
class ClickAction(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 2) (target as NativeAdDialog).dialog?.dismiss()
    }
}
