package app.payment

import app.videochat.TeldaTorSearchFragment
import com.belnevel.common.model.Payment

/**
 * Hands a purchase made on a screen to the server for verification, on the UI thread; the answer
 * goes to [onResult]. Mode 3: the random video search, through its host's presenter.
 */
class PaymentResultRunnable(
    private val owner: Any,
    private val payment: Payment,
    private val onResult: (Boolean) -> Unit,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 3) (owner as TeldaTorSearchFragment).teldaTorActivity?.presenter?.startPayment(payment, onResult)
    }
}
