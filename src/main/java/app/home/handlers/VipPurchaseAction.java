/*
 * Completes the VIP offer dialog once billing reports readiness. Given product details, it binds
 * the offer and product to host.vipOfferDialog with a VipPurchaseCallback on the activity, makes
 * the dialog cancelable, then shows it. Each step re-reads vipOfferDialog and is skipped if it is
 * null. Nothing runs when not ready or when details are null.
 */
package app.home.handlers;

import android.app.Dialog;

import com.belnevel.common.model.StoreVipOffer;
import com.belnevel.home.view.HomeActivity;
import com.belnevel.home.view.VipPurchaseCallback;

import app.dialog.VipOfferDialog;

import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.internal.Intrinsics;

public final class VipPurchaseAction implements Runnable {

    public final boolean isReady;
    public final ProductDetails product;
    public final HomeActivity activity;
    public final StoreVipOffer offer;

    public VipPurchaseAction(boolean isReady, ProductDetails product, HomeActivity activity, StoreVipOffer offer) {
        this.isReady = isReady;
        this.product = product;
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void run() {
        boolean ready = isReady;
        ProductDetails details = product;
        HomeActivity host = activity;
        StoreVipOffer offer = this.offer;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The nested ifs require both readiness and non-null details; if either is missing, the
        // dialog stays as it was.
        if (ready)
            if (details != null) {
                VipOfferDialog vipDialog = host.vipOfferDialog;

                if (vipDialog != null) {
                    vipDialog.bindOffer(offer, details, new VipPurchaseCallback(host));
                }

                VipOfferDialog currentDialog = host.vipOfferDialog;

                if (currentDialog != null) {
                    Dialog dialog = currentDialog.getDialog();

                    if (dialog != null) {
                        // Cancelable is set after binding but before show(), so the dialog can be
                        // dismissed once it is visible.
                        dialog.setCancelable(true);
                    }

                }

                VipOfferDialog shownDialog = host.vipOfferDialog;

                if (shownDialog != null) {
                    shownDialog.show();
                }

            }

    }
}
