/*
 * Runs one of two delayed home-screen actions, chosen by kind. Kind 0 asks the presenter to open
 * the coin store. Any other kind shows the interstitial manager's loading dialog.
 */
package app.home.handlers;

import com.belnevel.home.view.HomeActivity;

import app.ads2.InterstitialManager;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDelayedAction implements Runnable {

    public final HomeActivity activity;
    public final int kind;

    public HomeDelayedAction(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                HomeActivity host1 = activity;


                Intrinsics.checkNotNullParameter(host1, "this$0");

                host1.getPresenter().openCoinStore();
                return;
            }
            default: {
                HomeActivity host3 = activity;

                Intrinsics.checkNotNullParameter(host3, "this$0");

                // Skipped when the activity is finishing or destroyed, because a dialog cannot be
                // attached to a window that is going away.
                if (!host3.isFinishing() && !host3.isDestroyed()) {

                    InterstitialManager e = host3.interstitialAd;

                    if (e != null) {
                        e.showLoadingDialog();
                    }

                }

                return;
            }
        }
    }
}
