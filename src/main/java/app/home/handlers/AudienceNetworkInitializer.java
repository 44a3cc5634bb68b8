package app.home.handlers;

import com.facebook.ads.AudienceNetworkAds;
import com.belnevel.home.view.HomeActivity;

import initialization.InitializationListener;
import initialization.InitializationResult;

import reporting.CrashReporter;

import kotlin.jvm.internal.Intrinsics;

/**
 * The initialization result is ignored; Audience Network is initialized whenever this callback
 * completes.
 */
public final class AudienceNetworkInitializer implements InitializationListener {

    public final HomeActivity activity;

    public AudienceNetworkInitializer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(InitializationResult initializationResult) {
        HomeActivity host = activity;

        int i = HomeActivity.initialIndex;

        Intrinsics.checkNotNullParameter(host, "this$0");

        // Any exception is recorded and swallowed, so it never propagates out of the callback.
        try {
            AudienceNetworkAds.initialize(host);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }
}
