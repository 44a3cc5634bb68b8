package app.ads2


/**
 * Callback for the load of an interstitial ad.
 */
class InterstitialLoadCallback(

    val manager: InterstitialManager,
    val callback: Function0<Unit>
) :
    s8.b_2() {
    override fun C(adError: i8.j_2) {
        // Handle the error.
        manager.interstitialAd = null
        manager.isLoading = false

    }

    override fun F(interstitialAd: Any?) {
        manager.interstitialAd = interstitialAd as s8.a_2


        manager.isLoading = true


        manager.showAd(manager)
        // This runs after showAd, and only on success. Load errors never call it.
        callback()
    }
}
