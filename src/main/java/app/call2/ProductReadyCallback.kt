/*
 * Handles the coin product lookup started by CallTimerTick. When a product was found, it posts a
 * DispatchTask2 with the fragment, the product and 10 to the UI thread.
 */
package app.call2

import com.android.billingclient.api.ProductDetails as Product
import app.camera2.DispatchTask2

class ProductReadyCallback(
    private val fragment: VideoCallTalkingFragment
) : Function2<Boolean, Product?, Unit> {

    override fun invoke(
        isProductFound: Boolean,
        product: Product?
    ) {
        val activity = fragment.activity
        // A null activity passes this check, but the safe call below then posts nothing.
        if (activity == null || !activity.isFinishing) {
            if (isProductFound && product != null) {
                fragment.activity?.runOnUiThread(
                    DispatchTask2(fragment,
                        product, 10)
                )
            }
        }
    }
}
