// Stand-in for a renamed Play Billing (PurchasesUpdatedListener) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingResponse result, List purchases);
}
