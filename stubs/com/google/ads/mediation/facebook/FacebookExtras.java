// Stand-in for the AdMob mediation adapter for Audience Network (com.google.ads.mediation.facebook, not served here): the extras bundle of the adapter.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {
    public Bundle build() {
        return new Bundle();
    }
}
