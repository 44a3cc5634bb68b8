// Stand-in for Meta Audience Network (com.facebook.ads, not served here): a plain view slot of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAdLayout extends android.widget.FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
