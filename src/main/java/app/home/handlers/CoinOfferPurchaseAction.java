/*
 * Fills the home activity's coin offer dialog with the offer and product and shows it, once
 * billing readiness and product details are known. It reads host.coinOfferHelper again before each
 * of its three steps (bind, make cancelable, show), so a null helper at any point skips that step.
 * Nothing happens unless the ready flag is set and product details exist.
 */
package app.home.handlers;

import android.app.Dialog;

import com.belnevel.common.model.StoreCoinOffer;
import com.belnevel.home.view.CoinPurchaseCallback;
import com.belnevel.home.view.HomeActivity;

import app.dialog.CoinOfferDialog;

import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.internal.Intrinsics;

public final class CoinOfferPurchaseAction implements Runnable {

    public final HomeActivity activity;
    public final boolean isReady;
    public final ProductDetails product;
    public final StoreCoinOffer offer;
    /**
     * Passed to showOffer as the third argument, after product; unlike product, it is not checked
     * for null here.
     */
    public final ProductDetails callbackInfo;

    public CoinOfferPurchaseAction(HomeActivity activity, boolean isReady, ProductDetails product, StoreCoinOffer offer, ProductDetails callbackInfo) {
        this.activity = activity;
        this.isReady = isReady;
        this.product = product;
        this.offer = offer;
        this.callbackInfo = callbackInfo;
    }

    @Override
    public void run() {
        HomeActivity host = activity;
        boolean ready = isReady;
        ProductDetails details = product;
        StoreCoinOffer offer = this.offer;
        ProductDetails purchaseCallbackInfo = callbackInfo;

        Intrinsics.checkNotNullParameter(host, "this$0");

        Intrinsics.checkNotNullExpressionValue(host.tag, "TAG");

        Intrinsics.checkNotNullParameter("isReady: " + ready, "message");

        Intrinsics.checkNotNullExpressionValue(host.tag, "TAG");

        Intrinsics.checkNotNullParameter("product: " + details, "message");

        boolean hasProduct = false;

        if (details != null) {
            hasProduct = true;
        }

        // Both conditions are required. Ready with a null product, or a product while not ready,
        // leaves the dialog untouched.
        if (ready && hasProduct) {
            CoinOfferDialog coinDialog = host.coinOfferHelper;

            if (coinDialog != null) {
                // The purchase callback is built around the host activity.
                coinDialog.showOffer(offer, details, purchaseCallbackInfo, new CoinPurchaseCallback(host));
            }

            CoinOfferDialog currentDialog = host.coinOfferHelper;

            if (currentDialog != null) {
                Dialog dialog = currentDialog.getDialog();

                if (dialog != null) {
                    // The dialog is made cancelable before show(), so the user can dismiss the
                    // offer once it is visible.
                    dialog.setCancelable(true);
                }

            }

            CoinOfferDialog shownDialog = host.coinOfferHelper;

            if (shownDialog != null) {
                shownDialog.show();
            }

        }


    }
}
