/*
 * Shows interstitial ads to users whose level is 2 or lower, either once as soon as one loads or
 * on a counted schedule across repeated calls. The counting entry point advances the shared static
 * googleAdsCount and reloads an ad when the count reaches the threshold. It shows an ad on a later
 * call once onAdLoaded has set mSinalLoadCount. The listener resets the counter to 1 on failure
 * and on each open, leave or close event.
 */
package com.belnevel.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnevel.helpers.SharedPreferencesCustom;

public class GoogleAdmobInterstitialAd {

    private static int mShowCount;

    private static Context mContext;
    private static Activity mActivity;

    private static String mAdUnitId;

    private static final String TAG = "GOOGLEInterstitialAd";

    private static int googleAdsCount = 1;

    private static boolean mShowOne, mSinalLoadCount;

    private static InterstitialAd mInterstitialAd;

    public static void setGoogleInterstitialAd(Context contextOld, String adUnitId, int showCount) {

        try {

            if (SharedPreferencesCustom.getPreferenceUserLevel(contextOld) <= 2) {

                mContext = contextOld;
                mAdUnitId = adUnitId;

                // Only the first nonzero showCount is kept; later values are ignored while the
                // static field holds it.
                if (mShowCount == 0)
                    mShowCount = showCount;

                if (mContext == null)
                    mContext = contextOld;

                // The reload threshold is showCount minus 2: with showCount 5, calls see counts 1
                // and 2, then 3 triggers a reload and a reset to 1, and the increment below makes
                // it 2.
                if (googleAdsCount >= mShowCount - 2) {
                    googleAdsCount = 1;
                    montarInterstitialAd();
                }

                // Showing waits for a later call after the ad has loaded, since loading finishes
                // asynchronously in the listener.
                if (mSinalLoadCount) {
                    showInterstitial();
                    mSinalLoadCount = false;
                }

                googleAdsCount++;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GoogleAdmobBanner:", "Erro ao exibir o banner InterstitialAd: " + e.getMessage());
        }

    }

    public static void setGoogleInterstitialAd(Context contextOld, String adUnitId) {

        if (SharedPreferencesCustom.getPreferenceUserLevel(contextOld) <= 2) {
            mContext = contextOld;
            mAdUnitId = adUnitId;
            // Marks a one-shot request: onAdLoaded shows the ad immediately and clears this flag.
            mShowOne = true;
            montarInterstitialAd();
        }

    }

    private static void showInterstitial() {
        mInterstitialAd.show();
        googleAdsCount = 1;
    }

    private static void montarInterstitialAd() {

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mSinalLoadCount = true;
                if (mShowOne) {
                    mShowOne = false;
                    showInterstitial();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                googleAdsCount = 1;
                Log.d("TAGTAGTAG", "error: "+errorCode);
            }
            @Override
            public void onAdOpened() {
                googleAdsCount = 1;
            }
            @Override
            public void onAdLeftApplication() {
                googleAdsCount = 1;
            }
            @Override
            public void onAdClosed() {
                googleAdsCount = 1;
            }
        });

    }

}
