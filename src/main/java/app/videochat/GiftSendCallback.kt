/*
 * Sends a gift when the presenter's duration value covers its price; otherwise it closes the gift
 * dialog and opens the payment dialog.
 */
package app.videochat

class GiftSendCallback(private val owner: TeldaTorCallFragment) : Function4<String, String?, Int, String?, Unit> {
    override fun invoke(giftId: String, img: String?, price: Int, animUrl: String?) {
        val balance = owner.teldaTorActivity?.presenter?.duration ?: 0
        // Equal balance and price counts as affordable, and a missing presenter yields 0, so with
        // price 10 the payment dialog opens.
        if (balance >= price) {
            owner.presenter.onInvite(owner.teldaTorActivity?.presenter?.name, giftId, img, price, animUrl)
            owner.playGift(animUrl)
            owner.giftDialog?.cancel()
        } else {
            owner.giftDialog?.cancel()
            owner.showPaymentDialog()
        }
    }
}
