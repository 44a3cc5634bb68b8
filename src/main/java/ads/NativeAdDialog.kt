package ads

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A native ad shown in a dialog over [activity]: CallbackRouter fills it when the ad has loaded,
 * ui.ClickAction closes it.
 */
class NativeAdDialog(val activity: Activity) {
    var nativeAd: w8.b_2? = null
    var dialog: AlertDialog? = null

    fun getContext(): Context = activity
}
