// Stand-in for Meta Audience Network (com.facebook.ads, not served here): a banner that stays blank; loadAd
// reports no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        Fill.none(this, adListener);
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
