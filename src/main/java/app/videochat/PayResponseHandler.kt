/*
 * Turns the coin dialog's answer into an action for the paying fragment. Closing restarts the
 * search. Continuing opens the coin screen and finishes the current activity.
 */
package app.videochat

import android.content.Intent
import com.belnevel.store.coin.view.CoinActivity
import app.dialog.ImageDialog

/**
 * Handles the coin dialog result for TeldaTorFoundPayFragment.
 */
class PayResponseHandler(private val fragment: TeldaTorFoundPayFragment) :
    (ImageDialog.Action) -> Unit {

    override fun invoke(responseType: ImageDialog.Action) {
        when (responseType) {
            ImageDialog.Action.CLOSE -> {
                fragment.callback?.startSearch()
            }
            ImageDialog.Action.CONTINUE -> {
                val intent = Intent(fragment.requireActivity(), CoinActivity::class.java)
                // The extra holds the presenter's duration value. It is null when videoActivity or
                // its presenter is null.
                intent.putExtra("key_coin_quantity", fragment.videoActivity?.presenter?.duration)
                fragment.startActivity(intent)
                fragment.activity?.finish()
            }
            else -> {
            }
        }
    }
}
