package com.belnevel.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belnevel.helpers.SharedPreferencesCustom;

/**
 * Counts calls to decide when to preload. A loaded ad is shown on the call after onAdLoaded, not
 * in the callback, unless the one-shot overload set mShowOne.
 */
public class FacebookInterstitial {

    private int facebookAdsCount = 1;
    private int mShowCount;
    private String mIdInterstitialAd;
    private Context mContext;
    private boolean mSinalLoadCount = false;

    private InterstitialAd interstitialAd;
    private boolean mShowOne = false;

    public void showAdsloadInterstitial(Context context, int showCount, String mIdInterstitialAd) {

        if (SharedPreferencesCustom.getPreferenceUserLevel(context) <= 2) {

            //define id de acesso
            this.mIdInterstitialAd = mIdInterstitialAd;

            // showCount and context are kept from the first call; later values are ignored.
            if (mShowCount == 0) {
                mShowCount = showCount;
            }

            if (mContext == null) {
                mContext = context;
            }

            // Preloads once the counter reaches mShowCount - 2 and no loaded ad waits to be shown.
            // With showCount 5 the threshold is 3, so the third call loads, and after that every
            // second call does. With showCount 3 or less, every call without a waiting ad loads.
            if (facebookAdsCount >= (mShowCount - 2) && !mSinalLoadCount) {
                loadInterstitial();
                facebookAdsCount = 1;
            }

            //exibe o anuncio
            if (mSinalLoadCount) {
                showInterstitial();
                mSinalLoadCount = false;
            }

            // Runs on every counted call, including one that just loaded, so the counter restarts
            // at 2.
            facebookAdsCount++;
        }
    }

    /**
     * Loads at once and shows in onAdLoaded. mShowOne stays true, so later loads through the
     * counted overload also show as soon as they load.
     */
    public void showAdsloadInterstitial(Context context, String keyAds) {

        if (SharedPreferencesCustom.getPreferenceUserLevel(context) <= 2) {

            //define a context do activity instanciador
            mContext = context;

            //define que só exibirá o anuncio uma vez
            mShowOne = true;

            //define id de acesso
            mIdInterstitialAd = keyAds;

            //dar o load no anuncio
            loadInterstitial();
        }
    }

    private void showInterstitial() {
        interstitialAd.show();
        facebookAdsCount = 1;
    }

    private void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(mContext, mIdInterstitialAd);
        // Every listener event except onAdLoaded resets the counter to 1, delaying the next
        // preload.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                facebookAdsCount = 1;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookAdsCount = 1;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                facebookAdsCount = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mSinalLoadCount = true;
                if (mShowOne) {
                    showInterstitial();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                facebookAdsCount = 1;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                facebookAdsCount = 1;
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Keeps the reference after destroy; does nothing if no ad was ever loaded.
     */
    public void showDestroyInterstitialFacebook() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
