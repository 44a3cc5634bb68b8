// Stand-in for a renamed a subscription purchase coroutine internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package subscription;

public class PremiumPurchaseBlock {
    public PremiumPurchaseBlock(Object purchase, Object manager, Object continuation) {
    }
}
