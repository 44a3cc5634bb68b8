// Stand-in for Google Play Billing (com.android.billingclient.api, not served here): a purchase, read from
// its JSON. Besides the named getters, callers read the short names the renaming tool left:
// field a = the original JSON, field c = the parsed JSON, a() = products, b() = state, c() = token.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public final String a;
    public final JSONObject c;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.a = jsonPurchaseInfo;
        this.c = new JSONObject(jsonPurchaseInfo);
        this.signature = signature;
    }

    public String getOriginalJson() {
        return a;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return c.optString("orderId", null);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) products.add(ids.optString(i));
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** PurchaseState: 0 unspecified, 1 purchased, 2 pending. */
    public int getPurchaseState() {
        return c.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken", c.optString("token", null));
    }

    public List<String> a() {
        return getProducts();
    }

    public int b() {
        return getPurchaseState();
    }

    public String c() {
        return getPurchaseToken();
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }
}
