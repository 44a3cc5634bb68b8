/*
 * On a successful coupon check, removes the adapter entry for that code and reloads the presenter;
 * a failed check does nothing.
 */
package app.videochat

class CoinPaymentCallback(
    private val owner: TeldaTorCallFragment,
    private val code: String
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            owner.coinPaymentAdapter.removeByToken(code)
            owner.teldaTorActivity?.presenter?.reload()
        }
    }
}
