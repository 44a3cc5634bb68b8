// Stand-in for a renamed a coin billing manager (not the app's BillingManager) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package payment;

public class CoinBillingManager {
    public Object scope;
}
