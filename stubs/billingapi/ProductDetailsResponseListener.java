// Stand-in for a renamed Play Billing (ProductDetailsResponseListener) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package billingapi;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List details);
}
