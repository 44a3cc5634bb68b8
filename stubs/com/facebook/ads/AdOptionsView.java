// Stand-in for Meta Audience Network (com.facebook.ads, not served here): the ad-options badge of a native
// ad; an empty view here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout layout) {
        super(context);
    }
}
