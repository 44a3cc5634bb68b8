/*
 * Saves payments through the VipRepository that the ApiHolder provides, passing results back
 * through a wrapper that forwards every callback event unchanged and in order.
 */
package app.store2

import app.vip.VipRepository
import com.belnevel.common.model.Payment
import g7.ApiHolder

class PaymentRepository(private val api: ApiHolder) {
    fun purchase(payment: Payment, callback: Callback<Boolean>) {
        // The as cast throws ClassCastException if provide() returns something other than a
        // VipRepository; getProvider repeats the same cast on each call.
        val repo = api.provide() as VipRepository
        repo.savePayment(payment, BooleanCallback(callback))
    }

    fun getProvider(): VipRepository = api.provide() as VipRepository

    private class BooleanCallback(
        private val callback: Callback<Boolean>
    ) : Callback<Boolean> {

        override fun onProgress(percent: Int) {
            callback.onProgress(percent)
        }

        override fun onSuccess(result: Boolean) {
            callback.onSuccess(result)
        }

        override fun onFinish() {
            callback.onFinish()
        }

        override fun onError(message: String) {
            callback.onError(message)
        }

    }

}
