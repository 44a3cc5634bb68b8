package app.call2

/**
 * Removes the receiver from the coin payment list once the request succeeds.
 */
class CoinPaymentHandler(
    private val fragment: VideoCallTalkingFragment,
    private val receiverId: String?,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // A false result leaves the payment list and the chat untouched.
        if (result) {
            fragment.coinPaymentAdapter.removeById(receiverId)
            fragment.callActivity?.presenter?.hideKeyboard()
        }
    }
}
