/*
 * Passes the result to the wrapped callback first, then reloads the presenter, cancels the payment
 * sheet and drops any pending coin purchase from the adapter.
 */
package app.videochat

class CallCleanupCallback(
    private val callback: (Boolean) -> Unit,
    private val owner: TeldaTorCallFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callback(p1)
        owner.teldaTorActivity?.presenter?.reload()
        owner.paymentDialogHelper?.sheet?.cancel()
        // PayStateCallback sets both of these fields together, and only for visible payment info.
        if (owner.coinPurchasePending != null && owner.paymentRetryPending) {
            owner.coinPaymentAdapter.removeById(owner.coinPurchasePending!!)
        }
    }
}
