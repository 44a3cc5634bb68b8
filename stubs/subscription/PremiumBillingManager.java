// Stand-in for a renamed a subscription billing manager (not the app's VipBillingManager) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package subscription;

public class PremiumBillingManager {
    public Object scope;
}
