/*
 * When asked to show a coin offer and no coin offer dialog is already shown, it schedules a
 * TaskRunnable2 for the offer one second later on the main thread. It also registers the activity
 * as the listener of the dialog's billing manager. The activity's handler field is created lazily
 * and shared with other actions, so repeated posts go through the same main-looper handler.
 */
package app.home.handlers;

import android.os.Handler;
import android.os.Looper;

import com.belnevel.common.model.StoreCoinOffer;
import com.belnevel.home.view.HomeActivity;

import app.camera2.TaskRunnable2;

import app.dialog.CoinOfferDialog;

import app.billing.purchase.BillingManager;

import kotlin.jvm.internal.Intrinsics;

public final class ShowCoinOfferAction implements Runnable {

    public final StoreCoinOffer offer;
    public final HomeActivity activity;
    public final boolean showOffer;

    public ShowCoinOfferAction(boolean showOffer, HomeActivity activity, StoreCoinOffer offer) {
        this.showOffer = showOffer;
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void run() {
        boolean flag = showOffer;
        HomeActivity host = activity;
        StoreCoinOffer offer = this.offer;

        Intrinsics.checkNotNullParameter(host, "this$0");

        if (flag) {

            CoinOfferDialog coinDialog = host.coinOfferHelper;

            boolean isShown = false;

            // getShown() is compared with Boolean.TRUE, so a null or false result counts as not
            // shown. With no dialog at all, the offer is also scheduled.
            if (coinDialog != null && Intrinsics.areEqual(coinDialog.getShown(), Boolean.TRUE)) {
                isShown = true;
            }

            if (!isShown) {
                if (host.handler == null) {
                    host.handler = new Handler(Looper.getMainLooper());
                }

                TaskRunnable2 task = new TaskRunnable2(host, offer, 8);

                Handler handler = host.handler;

                if (handler != null) {
                    handler.postDelayed(task, 1000L);
                }

                CoinOfferDialog currentDialog = host.coinOfferHelper;

                if (currentDialog != null) {
                    BillingManager billing = currentDialog.getBilling();

                    if (billing != null) {
                        // The listener is set right after posting, so it is in place before the
                        // delayed task runs a second later.
                        billing.setListener(host);
                    }

                }

            }

        }

    }
}
