// Stand-in for a renamed Play Billing (ProductDetails) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package billingapi;

public class ProductDetails {
}
