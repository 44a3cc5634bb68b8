// Stand-in for a renamed Play Billing (PurchasesResponseListener) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package billingapi;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult result, List purchases);
}
