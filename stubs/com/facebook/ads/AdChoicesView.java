// Stand-in for Meta Audience Network (com.facebook.ads, not served here): the "AdChoices" badge of a native
// ad; an empty view here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
