/*
 * Clears the manager's isLoading flag in each override, so onAdRequest may start a new load; B and
 * D also drop the held interstitial.
 */
package app.ads2

class AdEventCallback(
    val manager: InterstitialManager
) : android.support.v4.media.b_2() {

    override fun A() {
        manager.isLoading = false
    }

    override fun B() {
        // Reset the ad.
        manager.interstitialAd = null
        manager.isLoading = false

    }

    override fun D(adError: i8.a_2) {
        // Reset the ad.
        manager.interstitialAd = null
        manager.isLoading = false
    }

    override fun E() {
        manager.isLoading = false
    }

    override fun G() {
        manager.isLoading = false
    }
}
