// Stand-in for Meta Audience Network (com.facebook.ads, not served here): initializing does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
