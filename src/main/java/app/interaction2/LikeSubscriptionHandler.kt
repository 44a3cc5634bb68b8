/*
 * Receives the no-internet dialog's result: reconnect retries refreshLikes, and close finishes the
 * host activity.
 */
package app.interaction2

class LikeSubscriptionHandler(private val fragment: LikeFragment) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(isReconnect: Boolean, isClosed: Boolean) {
        // Reconnect wins when both flags are set; with neither set, this throws.
        when {
            isReconnect -> {
                fragment.refreshLikes()
            }

            isClosed -> {
                fragment.activity?.finish()
            }

            else -> {
                throw RuntimeException("event not found")
            }
        }
    }
}
