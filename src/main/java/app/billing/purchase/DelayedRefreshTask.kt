/*
 * Retries a billing connection after a pause. On invoke it blocks the calling thread for the
 * manager's retryDelay milliseconds. Then, if the manager's nullable ready flag is true, it counts
 * a retry and restarts the connection with the given listener.
 */
package app.billing.purchase

class DelayedRefreshTask(
    private val presenter: BillingManager,
    private val callback: com.android.billingclient.api.BillingClientStateListener
) : Function0<Unit> {
    override fun invoke() {
        try {
            Thread.sleep(presenter.retryDelay.toLong())
            if (presenter.ready == true) {
                // The count goes up even when the client is already ready and no connection
                // starts. A null ready flag counts as false, and an interrupted sleep skips the
                // retry entirely.
                presenter.retryCount++
                if (presenter.client == null || !presenter.client!!
                        .isReady
                ) {
                    presenter.client
                        ?.startConnection(this.callback)
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }
}
