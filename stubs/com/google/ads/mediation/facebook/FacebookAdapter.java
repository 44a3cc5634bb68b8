// Stand-in for the AdMob mediation adapter for Audience Network (com.google.ads.mediation.facebook, not served here): named as the network of an
// extras bundle; mediates nothing.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
