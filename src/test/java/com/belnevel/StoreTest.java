package com.belnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.belnevel.common.model.Payment;
import com.belnevel.common.model.StoreCoin;
import com.belnevel.common.model.StoreVip;
import com.belnevel.common.model.StoreVipSlide;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.coins2.Callback;
import app.coins2.StoreCoinRepository;
import app.data.DataSourceFactory;
import app.store2.StoreVipListener;
import app.vip.VipRepository;
import cache.ContextCacheBase;
import server.Db;

/** Buying coins and VIP through Play Billing's stand-in and the store repositories. */
public class StoreTest extends AppTest {

    /**
     * Holds, in arrival order, each success value and each error as a string prefixed with "error:
     * "; the tests read index 0, so the list has to be emptied before every call.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Set by onComplete; the tests wait on it before reading events.
     */
    private boolean done;

    /**
     * Resetting done and events here lets one test make several calls: without it the second
     * submitPayment would find done already true and the earlier true still at index 0.
     */
    private <T> Callback<T> record() {
        done = false;
        events.clear();
        return new Callback<T>() {
            @Override public void onSuccess(T data) { events.add(data); }
            @Override public void onError(String message) { events.add("error: " + message); }
            @Override public void onComplete() { done = true; }
        };
    }

    /**
     * A new cache on the Robolectric application, handed to a repository directly or through
     * DataSourceFactory.
     */
    private ContextCacheBase cache() {
        return new ContextCacheBase(RuntimeEnvironment.getApplication());
    }

    /** Plays the purchase of productId through the billing stand-in; returns what it delivered (null if nothing). */
    private List<Purchase> buy(String productId) {
        // The builder needs a context and launchBillingFlow an Activity; one set-up bare Activity
        // serves both.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<Purchase>> delivered = new ArrayList<>();
        // One-element arrays let the lambdas write these values; the listener overwrites the code
        // before the return reads it, since buy waits for a delivery first.
        int[] code = {-99};
        BillingClient client = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener((BillingResult result, List<Purchase> purchases) -> {
                    code[0] = result.getResponseCode();
                    // Even a null list is added, so delivered becomes non-empty and the final wait
                    // ends for a flow that was not paid as well.
                    delivered.add(purchases);
                }).build();
        boolean[] ready = {false};
        client.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult result) { ready[0] = true; }
            @Override public void onBillingServiceDisconnected() {}
        });
        // The product query is only made after onBillingSetupFinished has fired.
        waitFor(() -> ready[0]);
        List<ProductDetails> details = new ArrayList<>();
        // Every product is asked for as an in-app product, vip_week included.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build())).build(),
                (result, list) -> details.addAll(list));
        // Only the first returned detail is used to launch the flow.
        waitFor(() -> !details.isEmpty());
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build());
        waitFor(() -> !delivered.isEmpty());
        // Only an OK answer returns the delivered list; any other code yields null, which
        // unpaidPurchaseDeliversNothingAndAddsNoCoins asserts for a flow with no testPurchase
        // queued.
        return code[0] == BillingClient.BillingResponseCode.OK ? delivered.get(0) : null;
    }

    /**
     * Copies the first product id, the order id, token, state and original JSON of the purchase
     * into the Payment that submitPayment and savePayment send.
     */
    private static Payment payment(Purchase purchase) {
        Payment payment = new Payment();
        payment.setPaymentProductId(purchase.getProducts().get(0));
        payment.setPaymentOrderId(purchase.getOrderId());
        payment.setPaymentPurchaseToken(purchase.getPurchaseToken());
        payment.setPaymentPurchaseState(purchase.getPurchaseState());
        payment.setPaymentOriginalJson(purchase.getOriginalJson());
        return payment;
    }

    @Test
    public void boughtCoinsAreVerifiedAndCountedOnce() {
        Db.User me = loggedInUser("Ana");
        StoreCoinRepository store = new StoreCoinRepository(new DataSourceFactory(cache()));
        store.fetchStoreCoins(record());
        waitFor(() -> done);
        List<?> coins = (List<?>) events.get(0);
        String productId = ((StoreCoin) coins.get(0)).getStoreCoinId();
        assertEquals("coins_100", productId);

        // Called before buy, so that the flow buy launches has a purchase to deliver.
        BillingClient.testPurchase("play-token-1");
        Payment payment = payment(buy(productId).get(0));
        store.submitPayment(payment, record());
        waitFor(() -> done);
        assertEquals(true, events.get(0));
        assertEquals(100, me.coins);

        // Sending the same Payment again answers false and leaves the balance at 100, so one token
        // is counted once.
        store.submitPayment(payment, record());
        waitFor(() -> done);
        assertEquals(false, events.get(0));
        assertEquals(100, me.coins);
    }

    @Test
    public void unpaidPurchaseDeliversNothingAndAddsNoCoins() {
        Db.User me = loggedInUser("Ben");
        assertNull(buy("coins_500"));
        Payment unpaid = new Payment();
        unpaid.setPaymentProductId("coins_500");
        // A token no billing flow produced: the server answers false and the balance stays 0.
        unpaid.setPaymentPurchaseToken("never-paid");
        new StoreCoinRepository(new DataSourceFactory(cache())).submitPayment(unpaid, record());
        waitFor(() -> done);
        assertEquals(false, events.get(0));
        assertEquals(0, me.coins);
    }

    @Test
    public void freeCoinsAreGivenOnce() {
        Db.User me = loggedInUser("Cleo");
        StoreCoinRepository store = new StoreCoinRepository(new DataSourceFactory(cache()));
        store.verifyStoreCoin("free_coins", record());
        waitFor(() -> done);
        assertEquals(true, events.get(0));
        // The second claim answers false; a balance of 20 after two claims shows only the first
        // was counted.
        store.verifyStoreCoin("free_coins", record());
        waitFor(() -> done);
        assertEquals(false, events.get(0));
        assertEquals(20, me.coins);
    }

    @Test
    public void boughtVipMakesTheUserVip() {
        Db.User me = loggedInUser("Dan");
        VipRepository vips = new VipRepository(cache());
        List<StoreVip> listed = new ArrayList<>();
        boolean[] finished = {false};
        vips.fetchVips(new StoreVipListener() {
            @Override public void onLoaded(List<StoreVipSlide> slides, List<StoreVip> list) { listed.addAll(list); }
            @Override public void onFinish() { finished[0] = true; }
            @Override public void onError(String message) {}
        });
        waitFor(() -> finished[0]);
        assertEquals("vip_week", listed.get(0).getStoreVipId());

        BillingClient.testPurchase("play-token-vip");
        Payment payment = payment(buy("vip_week").get(0));
        List<Boolean> saved = new ArrayList<>();
        vips.savePayment(payment, new app.store2.Callback<Boolean>() {
            @Override public void onProgress(int percent) {}
            @Override public void onSuccess(Boolean result) { saved.add(result); }
            @Override public void onFinish() { finished[0] = true; }
            @Override public void onError(String message) {}
        });
        // Waits on saved and not on finished, because finished[0] is already true from fetchVips.
        waitFor(() -> !saved.isEmpty());
        assertTrue(saved.get(0));
        assertTrue(me.vip);
    }
}
