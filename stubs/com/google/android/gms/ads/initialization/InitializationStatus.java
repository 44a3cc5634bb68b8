// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served here): the state after MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
