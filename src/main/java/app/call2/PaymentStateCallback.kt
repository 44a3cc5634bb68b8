/*
 * Passes the payment result to the wrapped callback. It then hides the keyboard, cancels the coin
 * sheet and, when blur is applied, removes the pending message from the coin payment adapter.
 */
package app.call2

import kotlin.jvm.functions.Function1

class PaymentStateCallback(
    private val callback: Function1<Boolean, Unit>,
    private val fragment: VideoCallTalkingFragment
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        callback(p1)
        fragment.callActivity?.presenter?.hideKeyboard()
        fragment.coinSheet?.sheet?.cancel()
        val view = fragment.pendingMessage
        if (view != null) {
            if (fragment.isBlurApplied) {
                fragment.coinPaymentAdapter.removeById(view)
            }
        }
    }
}
