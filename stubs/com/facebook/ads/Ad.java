// Stand-in for Meta Audience Network (com.facebook.ads, not served here): any ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
