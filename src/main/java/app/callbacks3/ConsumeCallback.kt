package app.callbacks3

import app.billing.purchase.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

/**
 * Answer of the consume request for a verified coin purchase: a refused consume is handed to the
 * manager's response-code handling (ITEM_ALREADY_OWNED there queries the owned purchases again).
 */
class ConsumeCallback(private val presenter: BillingManager, private val purchase: Purchase) : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        if (billingResult.responseCode != 0) presenter.handleResponseCode(purchase, billingResult.responseCode)
    }
}
