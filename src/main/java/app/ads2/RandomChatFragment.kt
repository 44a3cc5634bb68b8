package app.ads2

import android.view.ViewTreeObserver

/**
 * Layout listener that loads the banner of [holder] once its container is laid out, with the ad
 * unit id carried by [adUnit]. It loads once and then removes itself.
 */
class RandomChatFragment(
    private val holder: BannerAdHolder,
    private val adUnit: kotlin.jvm.internal.Ref.ObjectRef<String>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        holder.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (holder.isLoaded == true) return
        val banner = holder.bannerAd ?: return
        holder.isLoaded = true
        banner.setAdUnitId(adUnit.element)
        banner.setAdListener(NoOpAdListener())
        banner.loadAd(i8.e_2(i8.e_2.a_2()))
    }
}
