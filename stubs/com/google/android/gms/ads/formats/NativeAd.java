// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served here): base of the old native ad
// formats; none is ever loaded by this stand-in.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
