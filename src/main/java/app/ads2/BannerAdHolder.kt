package app.ads2

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class BannerAdHolder(
    val activity: Context,
    context: Context,
    val container: FrameLayout,
) {
    val adWidth: Int = 320
    val adHeight: Int = 50
    var bannerAd: i8.g_2? = null
    var isLoaded: Boolean? = false
    var prefs: SessionPrefs? = SessionPrefs(context, 0)

    fun loadBanner(adUnitId: String) {

        val userLevel =
            prefs?.currentUser()?.userLevel
        // A level of 0 counts as missing. A null user or null prefs passes this check but throws
        // on the next one.
        if (userLevel == 0) throw RuntimeException("userLevel not found")

        val userLevel2 =
            prefs?.currentUser()?: throw RuntimeException("userLevel not found")


        // Users of level 3 and above get no banner
        if (userLevel2.userLevel >= 3) {
            // GONE rather than INVISIBLE, so the container takes no layout space.
            container.visibility = View.GONE
            return
        } else {
            container.visibility = View.VISIBLE
        }

        val adHolder = kotlin.jvm.internal.Ref.ObjectRef<String>()

        // Ad unit id handed to the layout listener
        adHolder.element = adUnitId

        bannerAd = i8.g_2(activity)
        container.addView(bannerAd)

        // Loading continues in this layout listener, which gets the holder and the ad unit id
        // through adHolder.
        container.viewTreeObserver.addOnGlobalLayoutListener(
            RandomChatFragment(this, adHolder)
        )

    }


    /** Removes the banner from its container and lets the holder go; a later loadBanner throws. */
    fun destroy() {
        bannerAd?.let {
            container.removeView(it)
            it.destroy()
        }
        bannerAd = null
        prefs = null
    }
}
