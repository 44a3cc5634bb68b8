/*
 * A no-argument action that calls showLoadingDialog on secondaryInterstitialAd, skipping this when
 * it is null.
 */
package app.home.handlers

import com.belnevel.home.view.HomeActivity

	class PlayerReleaseAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
            activity.secondaryInterstitialAd?.showLoadingDialog()
        }
	}
