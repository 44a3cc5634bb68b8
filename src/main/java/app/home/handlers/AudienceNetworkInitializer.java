/*
 * Acts as the completion callback for an ads SDK initialization: when it fires, it starts the
 * Audience Network SDK with the home activity as context. Any exception from that start is
 * recorded in Crashlytics instead of propagating to the caller.
 */
package app.home.handlers;

import com.facebook.ads.AudienceNetworkAds;
import com.belnevel.home.view.HomeActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class AudienceNetworkInitializer implements OnInitializationCompleteListener {

    public final HomeActivity activity;

    public AudienceNetworkInitializer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationResult) {
        HomeActivity host = activity;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // The initialization status is ignored, so Audience Network is started whatever that
        // status reports.
        try {
            AudienceNetworkAds.initialize(host);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
