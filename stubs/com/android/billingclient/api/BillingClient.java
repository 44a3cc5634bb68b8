// Stand-in for Google Play Billing (com.android.billingclient.api, not served here): a client of a store that is
// never reached. It connects, lists the products asked for (see ProductDetails), has no owned purchases,
// and every launchBillingFlow ends as USER_CANCELED with nothing paid, unless a test called
// testPurchase(...) first (test-only hook).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0,
                USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4,
                DEVELOPER_ERROR = 5, ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp", SUBS = "subs";
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions", PRODUCT_DETAILS = "fff";
    }

    /** Price text of a product id shown by ProductDetails; a test may put prices here. Default below. */
    public static final Map<String, String> testPrices = new HashMap<>();
    static final String DEFAULT_PRICE = "$0.99";
    private static String testPurchaseToken;
    /** Tokens of the test purchases delivered and not consumed yet: the only purchases this store knows. */
    private static final java.util.Set<String> owned = new java.util.HashSet<>();

    /**
     * TEST-ONLY hook: makes the next launchBillingFlow of any client deliver a PURCHASED purchase of
     * the product it was launched for, with this token, to its PurchasesUpdatedListener. Nothing in
     * the app calls it; without it every purchase flow is cancelled unpaid.
     */
    public static synchronized void testPurchase(String purchaseToken) {
        testPurchaseToken = purchaseToken;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects as Play does: ready once the setup answer arrives on the main thread. */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.products) {
                String price;
                synchronized (BillingClient.class) {
                    price = testPrices.get(product.productId);
                }
                found.add(new ProductDetails(product.productId, product.productType,
                        price != null ? price : DEFAULT_PRICE));
            }
        }
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> responseListener.onProductDetailsResponse(result(code), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> responseListener.onQueryPurchasesResponse(result(code), new ArrayList<>()));
    }

    /** Consumes a purchase this store delivered (OK, once); any other token is ITEM_NOT_OWNED. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.purchaseToken;
        final int code;
        synchronized (BillingClient.class) {
            code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                    : owned.remove(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        }
        post(() -> responseListener.onConsumeResponse(result(code), token));
    }

    /** Acknowledges a purchase this store delivered; any other token is ITEM_NOT_OWNED. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener responseListener) {
        final int code;
        synchronized (BillingClient.class) {
            code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                    : owned.contains(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        }
        post(() -> responseListener.onAcknowledgePurchaseResponse(result(code)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        final String token;
        synchronized (BillingClient.class) {
            token = testPurchaseToken;
            testPurchaseToken = null;
            if (token != null) owned.add(token);
        }
        if (token == null) {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        } else {
            final Purchase purchase = purchase(params, token);
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK),
                    Collections.singletonList(purchase)));
        }
        return result(BillingResponseCode.OK);
    }

    private Purchase purchase(BillingFlowParams params, String token) {
        try {
            JSONArray ids = new JSONArray();
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
                ids.put(item.productDetails.getProductId());
            }
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productIds", ids)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseToken", token)
                    .put("acknowledged", false);
            if (params.obfuscatedAccountId != null) json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            return new BillingClient(context, listener);
        }
    }
}
