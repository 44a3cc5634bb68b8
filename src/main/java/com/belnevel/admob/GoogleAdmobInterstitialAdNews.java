/*
 * Loads one interstitial ad ahead of time for users whose level is 2 or lower and shows it later
 * on demand. setGoogleInterstitialAd starts the load, and the listener sets isLoad when the load
 * finishes. showInterstitial displays the ad only while that flag is set.
 */
package com.belnevel.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnevel.helpers.SharedPreferencesCustom;

public class GoogleAdmobInterstitialAdNews {

    private static Context mContext;
    private static String mAdUnitId;
    private static InterstitialAd mInterstitialAd;
    private static final String TAG = "GOOGLEInterstitialAd";
    /**
     * True only between onAdLoaded and the next show or listener event; every other callback
     * clears it, so each loaded ad is shown at most once.
     */
    private static boolean isLoad = false;

    public static void setGoogleInterstitialAd(Context contextOld, String adUnitId) {

        try {
            if (SharedPreferencesCustom.getPreferenceUserLevel(contextOld) <= 2) {
                mContext = contextOld;
                mAdUnitId = adUnitId;
                montarInterstitialAd();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GoogleAdmobBanner:", "Erro ao exibir o banner InterstitialAd: " + e.getMessage());
        }

    }

    public static void showInterstitial() {
        // isLoad is checked first, so calling this before any load has finished does nothing and
        // never touches mInterstitialAd.
        if (isLoad && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            isLoad = false;
        }
    }

    private static void montarInterstitialAd() {

        // Each call replaces the previous InterstitialAd and restarts loading; an isLoad left over
        // from the old ad is covered by the isLoaded check in showInterstitial.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoad = true;
                Log.d("TAGTAGTAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isLoad = false;
                Log.d("TAGTAGTAG", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                isLoad = false;
                Log.d("TAGTAGTAG", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                isLoad = false;
                Log.d("TAGTAGTAG", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                isLoad = false;
                Log.d("TAGTAGTAG", "onAdClosed");
            }
        });

    }

}
