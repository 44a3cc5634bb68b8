package app.ads2

/**
 * Callback for the load of an interstitial ad.
 */
class ManagerLoadCallback(

    val manager: InterstitialManager
) :
    s8.b_2() {
    override fun C(adError: i8.j_2) {
        // Handle the error.
        manager.interstitialAd = null
        manager.isLoading = false

    }

    /**
     * Same as InterstitialLoadCallback, but with no caller callback after showAd.
     */
    override fun F(interstitialAd: Any?) {
        manager.interstitialAd = interstitialAd as s8.a_2


        manager.isLoading = true


        manager.showAd(manager)
    }
}
