// Stand-in for a renamed a coin purchase coroutine internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package payment;

public class CoinPurchaseBlock {
    public CoinPurchaseBlock(Object purchase, Object manager, Object continuation) {
    }
}
