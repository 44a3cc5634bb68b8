// Stand-in for a renamed Play Billing (PurchasesUpdatedListener) internal that the merged dispatchers in app.camera2 name; only what they call.
package v3;

import java.util.List;

public interface h_2 {
    void f(d_2 billingResult, List<?> purchases);
}
