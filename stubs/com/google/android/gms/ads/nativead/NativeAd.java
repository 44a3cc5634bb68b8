// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served here): a loaded native ad; none is ever
// loaded by this stand-in. Callers also use the short names the renaming tool left:
// a() = destroy(), b() = getBody(), c() = getCallToAction(), d() = getHeadline().
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.List;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract void destroy();

    public final void a() {
        destroy();
    }

    public final String b() {
        return getBody();
    }

    public final String c() {
        return getCallToAction();
    }

    public final String d() {
        return getHeadline();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
