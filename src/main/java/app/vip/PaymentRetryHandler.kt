/*
 * One-argument retry continuation for saving a payment. On success it resubmits the same payment
 * through VipRepository.savePayment with the original callback. On failure it reports the stored
 * message, then finishes the callback.
 */
package app.vip

import com.belnevel.common.model.Payment
import kotlin.jvm.internal.Lambda
import app.store2.Callback

class PaymentRetryHandler(
    private val repository: VipRepository,
    private val payment: Payment?,
    private val callback: Callback<Boolean>,
    private val message: String): Lambda<Unit>(1), Function1<Boolean,Unit> {

    override fun invoke(success: Boolean) {
          when {
              success -> {
                  repository.savePayment(payment, callback)
              } else -> {
                  callback.onError(message)
                  callback.onFinish()
              }
          }
    }
}
