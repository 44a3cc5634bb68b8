// Stand-in for a renamed billing (product details consumer) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package hp;

public interface l_2 {
    void b(com.android.billingclient.api.ProductDetails productDetails);
}
