/*
 * Forwards the payment outcome Boolean to onResult; because errors and completion never invoke it,
 * onResult may go uncalled.
 */
package app.videocall

import app.coins2.Callback

class PaymentResultCallback(
    private val onResult: (Boolean) -> Unit
) : Callback<Boolean> {
    override fun onSuccess(result: Boolean) {
        val success = result as Boolean
        onResult.invoke(success)
    }

    override fun onError(error: String) = Unit

    override fun onComplete() = Unit
}
