// Stand-in for Meta Audience Network (com.facebook.ads, not served here): a plain view slot of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

public class MediaView extends android.widget.FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
