// Stand-in for Meta Audience Network (com.facebook.ads, not served here): reports no fill to a listener,
// posted to the main Looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Fill {
    private Fill() {
    }

    static void none(final Ad ad, final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }
}
