package payments

import app.call2.VideoCallTalkingFragment
import com.belnevel.common.model.Payment

/**
 * A coin purchase made during the call is sent to the server to be verified
 * (store/payment/coin/product) and the answer goes back to the billing flow. The int is the
 * dispatch tag the fragment passes.
 */
class PaymentRunnable(
    private val fragment: VideoCallTalkingFragment,
    private val payment: Payment?,
    private val callback: ((Boolean) -> Unit)?,
    private val tag: Int
) : Runnable {
    override fun run() {
        fragment.callActivity?.presenter?.purchase(payment, callback)
    }
}
