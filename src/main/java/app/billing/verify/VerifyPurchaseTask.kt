package app.billing.verify

import app.videochat.TeldaTorCallFragment
import com.belnevel.common.model.Payment

/** On the UI thread: a purchase made on a screen goes to the server for verification; the answer goes to [result]. Mode 2: the random call. */
class VerifyPurchaseTask(
    private val owner: Any,
    private val payment: Payment,
    private val result: (Boolean) -> Unit,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 2) (owner as TeldaTorCallFragment).teldaTorActivity?.presenter?.startPayment(payment, result)
    }
}
