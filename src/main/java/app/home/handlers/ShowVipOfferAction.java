/*
 * When showOffer is set and the VIP dialog's window is not showing, it posts a ContinueDialog task
 * for the offer with a one-second delay. The task goes through the activity's shared main-looper
 * handler, which is created here if it is still null.
 */
package app.home.handlers;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.belnevel.common.model.StoreVipOffer;
import com.belnevel.home.view.HomeActivity;

import app.dialog.VipOfferDialog;

import app.core.ContinueDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ShowVipOfferAction implements Runnable {

    public final HomeActivity activity;
    public final boolean showOffer;
    public final StoreVipOffer offer;

    public ShowVipOfferAction(boolean showOffer, HomeActivity activity, StoreVipOffer offer) {
        this.showOffer = showOffer;
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void run() {
        boolean flag = showOffer;
        HomeActivity host = activity;
        StoreVipOffer vipStubOffer = offer;

        Intrinsics.checkNotNullParameter(host, "this$0");

        if (flag) {

            VipOfferDialog vipDialog = host.vipOfferDialog;

            boolean showing = false;

            // A missing VIP dialog, or one whose Dialog is null or hidden, counts as not showing,
            // so the task is still posted.
            if (vipDialog != null) {
                Dialog dialog = vipDialog.getDialog();

                if (dialog != null && dialog.isShowing()) {
                    showing = true;
                }

            }

            if (!showing) {
                // Created on the main looper, so the delayed task runs on the UI thread whichever
                // thread calls run().
                if (host.handler == null) {
                    host.handler = new Handler(Looper.getMainLooper());
                }

                ContinueDialog task = new ContinueDialog(host, vipStubOffer, 5);

                Handler handler = host.handler;

                if (handler != null) {
                    handler.postDelayed(task, 1000L);
                }

            }

        }
    }
}
