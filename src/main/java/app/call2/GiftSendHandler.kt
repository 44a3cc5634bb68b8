/*
 * Handles a chosen gift: it either sends the gift and plays its animation, or opens coin payment
 * when the comparison fails. The options sheet is closed either way.
 */
package app.call2

/**
 * Handler for gift selection.
 */
class GiftSendHandler(
    private val fragment: VideoCallTalkingFragment,
) : (String, String?, Int, String?) -> Unit {
    override fun invoke(
        giftId: String,
        giftName: String?,
        price: Int,
        message: String?,
    ) {
        // A missing presenter counts as 0. For example, price 50 against 0 goes to coin payment,
        // while a value of 80 with price 50 sends the gift.
        if ((fragment.callActivity?.presenter?.getGender() ?: 0) >= price) {
            fragment.presenter.sendGift(
                id = fragment.callActivity?.presenter?.getLanguage(),
                title = giftId,
                description = giftName,
                cost = price,
                cover = message,
            )

            fragment.showGiftAnimation(message)
            fragment.callOptionsSheet?.cancel()
        } else {
            fragment.callOptionsSheet?.cancel()
            fragment.showCoinPayment()
        }
    }
}
