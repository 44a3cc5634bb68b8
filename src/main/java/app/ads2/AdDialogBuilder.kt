package app.ads2

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

class AdDialogBuilder(private val activity: Activity, context: Context?) : androidx.appcompat.app.b_2.a_2(context) {

    private var dialog: androidx.appcompat.app.b_2? = null
    private var adLoader: w8.b_2? = null
    private val TAG = AdDialogBuilder::class.java.simpleName
    /**
     * A null context reaches the base constructor first, then throws here.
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
