/*
 * Implements the two listener interfaces from w8 and wa, and casts the untyped constructor
 * arguments inside each callback. In i, first must be a NativeAdHelper and second the LinearLayout
 * container. In p, second must be a ResultCallback. So second has to match whichever callback the
 * instance receives, or the cast throws.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import core.ResultCallback2 as ResultCallback
import app.ads2.ActivityAdHost as NativeAdHelper
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.belnevel.R
import ads.core.mv

/**
 * The profile screen's native-ad listener (kind 4): shows a loaded ad in its container; a failed
 * task reports through the callback.
 */
class TaggedHandler(val first: Any?, val second: Any?, val kind: Int):
    w8.b_2.c_2,
    wa.e_2 {

    override fun i(nativeAd: w8.b_2) {
        val helper = first as NativeAdHelper
        val container = second as LinearLayout
        try {
            // If the host activity is finishing or destroyed, the new ad gets a() and the method
            // returns before helper or container are touched.
            if (helper.activity.isDestroyed || helper.activity.isFinishing) {
                nativeAd.a()
                return
            }
            // Any previously held ad gets a() before being replaced, so helper keeps only the
            // latest one; a null field skips the call.
            helper.nativeAd?.a()
            helper.nativeAd = nativeAd
            // The ad view is inflated against a throwaway LinearLayout with attachToRoot false, so
            // its layout params resolve but it stays detached until addView below.
            val adView: NativeAdView = LayoutInflater
                .from(helper.context)
                .inflate(R.layout.ad_native, LinearLayout(helper.context), false) as NativeAdView

            val icon = adView.findViewById<ImageView>(R.id.ad_native_dialog_icon)
            val media = adView.findViewById<MediaView>(R.id.ad_native_dialog_media)
            val title1 = adView.findViewById<TextView>(R.id.ad_native_dialog_title)
            val btn1 = adView.findViewById<TextView>(R.id.ad_native_dialog_subtitle)
            val cta1 = adView.findViewById<Button>(R.id.ad_native_dialog_button)

            // A non-mv ad throws ClassCastException here; the catch absorbs it, and the container
            // is left unchanged.
            val loadedAd = nativeAd as mv
            if (loadedAd.c != null) {
                icon.setImageDrawable(loadedAd.c?.b)
                adView.iconView = icon
            }

            // Only the first element of b is used, and only when b is non-empty.
            if (loadedAd.b.size > 0) {
                (loadedAd.b[0] as w8.b_2.b_3).a()
            }

            title1.text = nativeAd.d()
            adView.headlineView = title1

            // INVISIBLE keeps the button's space in the layout, so a missing c() does not shift
            // the other views.
            if (nativeAd.c() == null) {
                cta1.visibility = View.INVISIBLE
            } else {
                cta1.text = nativeAd.c()
                adView.callToActionView = cta1
            }

            if (nativeAd.b() == null) {
                btn1.visibility = View.INVISIBLE
            } else {
                btn1.text = nativeAd.b()
            }
            // Asset views are assigned before setNativeAd, so the ad is bound with its views in
            // place.
            adView.setMediaView(media)
            adView.setNativeAd(nativeAd)
            // The container is only made visible after every earlier step succeeded.
            container.visibility = View.VISIBLE
            container.addView(adView)
        } catch (e: Exception) {
            // the ad is left out when it can't be shown
        }
    }

    /**
     * Both callbacks fire: onSuccess(null) first, then onError with the exception message, or
     * fixed fallback text when the message is null.
     */
    override fun p(e: Exception) {
        val callback = second as ResultCallback<Any?>
        callback.onSuccess(null)
        callback.onError(e.message ?: "Error internal register: CODE 01")
    }
}
