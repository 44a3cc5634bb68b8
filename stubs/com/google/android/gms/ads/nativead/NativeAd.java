// Stand-in for AdMob's native ad (the ads SDK is not served): no ad ever loads, so none is built.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();
}
