/*
 * Handles a gift event on the talking screen. It launches a purchase when a gift is given and
 * stores the script as the pending message only when blur is requested. When both receiver fields
 * are present, it asks the presenter to validate the receiver name.
 */
package app.call2

import billing.Product as Gift

/**
 * Handler for gift events.
 */
class GiftEventHandler(
    private val fragment: VideoCallTalkingFragment,
) : (String?, Gift?, String?, String?, Boolean) -> Unit {
    override fun invoke(
        script: String?,
        gift: Gift?,
        receiverId: String?,
        receiverName: String?,
        hasBlur: Boolean,
    ) {
        gift?.let { fragment.coinBilling?.launchPurchase(it) }
        // These are cleared first, so unless there is both a script and blur, no earlier pending
        // message or blur flag survives.
        fragment.pendingMessage = null
        fragment.isBlurApplied = false

        if (script != null && hasBlur) {
            fragment.pendingMessage = script
            fragment.isBlurApplied = hasBlur
        }

        if (receiverId != null && receiverName != null) {
            fragment.callActivity?.presenter?.validateCode(
                receiverName,
                CoinPaymentHandler(fragment, script),
            )
        }
    }
}
