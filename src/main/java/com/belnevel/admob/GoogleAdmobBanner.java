/*
 * Finds the banner AdView with id banner_container in either an activity or an inflated view. For
 * users whose level from SharedPreferencesCustom is 3 or more it hides and destroys that view;
 * otherwise it requests an ad and attaches a listener that only logs. The public entry points hand
 * state to montaBanner through static fields. Each entry point fills those fields before the work
 * and clears them in a finally block, so only one of mActivity or mView is set during a call.
 */
package com.belnevel.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;

public class GoogleAdmobBanner {

    /**
     * Static holders valid only during a single setGoogleBannerAdmob call; limpaReferencias nulls
     * them afterwards so no Context or view outlives the call.
     */
    private static Context mContext;
    private static Activity mActivity;
    private static View mView;

    private static AdView mAdView;

    public static void setGoogleBannerAdmob(Context contextOld, Activity activity) {
        mContext = contextOld;
        mActivity = activity;
        try {
            montaBanner();
        } finally {
            limpaReferencias();
        }
    }

    public static void setGoogleBannerAdmob(Context contextOld, View view) {
        mContext = contextOld;
        mView = view;
        try {
            montaBanner();
        } finally {
            limpaReferencias();
        }
    }

    private static void limpaReferencias() {
        mContext = null;
        mActivity = null;
        mView = null;
        mAdView = null;
    }

    private static void montaBanner(){
        try {

            if (mActivity!=null)
                mAdView = mActivity.findViewById(R.id.banner_container);
            if (mView!=null)
                mAdView = mView.findViewById(R.id.banner_container);

            // Levels 3 and above get no ad: the view is hidden and destroyed instead of loaded.
            if (SharedPreferencesCustom.getPreferenceUserLevel(mContext) >= 3) {
                mAdView.setVisibility(View.GONE);
                mAdView.destroy();
            } else {

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                // Visibility is decided right after loadAd returns: GONE unless the view still
                // reports a load in progress.
                if (!mAdView.isLoading())
                    mAdView.setVisibility(View.GONE);
                else
                    mAdView.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GoogleAdmobBanner:", "Erro ao exibir o banner admob: " + e.getMessage());
        }

        // Set after the try block, so it runs for both the hidden and the loading branch.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                Log.d("TAGTAGTAG:", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("TAGTAGTAG:", "onAdFailedToLoad");
            }
            @Override
            public void onAdOpened() {
                Log.d("TAGTAGTAG:", "onAdOpened");
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
            @Override
            public void onAdLeftApplication() {
                Log.d("TAGTAGTAG:", "onAdLeftApplication");
                // Code to be executed when the user has left the app.
            }
            @Override
            public void onAdClosed() {
                Log.d("TAGTAGTAG:", "onAdClosed");
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

    }

}
