// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served here): initializing loads nothing and
// contacts no network; every ad of this stand-in reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static InitializationStatus status;

    public static void initialize(Context context) {
        initialize(context, (OnInitializationCompleteListener) null);
    }

    public static void initialize(Context context, String applicationCode) {
        initialize(context, (OnInitializationCompleteListener) null);
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final InitializationStatus done;
        synchronized (MobileAds.class) {
            if (status == null) status = new InitializationStatus() { };
            done = status;
        }
        if (listener != null) post(() -> listener.onInitializationComplete(done));
    }

    /** The status once initialize was called, else null. */
    public static synchronized InitializationStatus getInitializationStatus() {
        return status;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
