// Stand-in for Meta Audience Network (com.facebook.ads, not served here): ad events; this stand-in only ever
// calls onError(ad, AdError.NO_FILL).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
