package app.ads2

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

class AdDialogBuilder(private val activity: Activity, context: Context?) : AlertDialog.Builder(context!!) {

    private var dialog: AlertDialog? = null
    private var adLoader: w8.b_2? = null
    private val TAG = AdDialogBuilder::class.java.simpleName
    /**
     * A null context throws at the base constructor's call, before this line.
     */
    private var prefs = SessionPrefs(context!!, 0)

    /** The native ad of the home modal, once one has loaded. */
    var nativeAd: NativeAd? = null

    /** Asks for the home modal's native ad; without a fill nothing is shown. */
    fun loadNativeAd(adUnitId: String) {
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad -> nativeAd = ad }
            .withAdListener(object : AdListener() {})
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
