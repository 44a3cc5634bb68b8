/*
 * Builds an anchored adaptive banner at runtime. It finds the banner_container FrameLayout in an
 * activity or view and hides it for users whose level is 3 or more. Otherwise it initializes
 * MobileAds, creates an AdView with the given ad unit id, adds it to the container and loads an ad
 * sized to the screen width. Static fields carry the context, host and id from the entry points to
 * montaBanner, loadBanner and getAdSize. They are not cleared, so they keep the last caller's
 * values until the next call.
 */
package com.belnevel.admob;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;

public class GoogleAdmobBannerAdaptive {

    private static Context mContext;
    private static Activity mActivity;
    private static View mView;

    private static String mIdAd;

    private static AdView mAdView;
    private static FrameLayout adContainerView;

    public static void setGoogleBannerAdmob(Context contextOld, Activity activity, String idAd) {
        mContext = contextOld;
        mActivity = activity;
        mView = null;
        mIdAd = idAd;
        montaBanner();
    }

    public static void setGoogleBannerAdmob(Context contextOld, View view, String idAd) {
        mContext = contextOld;
        mView = view;
        mIdAd = idAd;
        montaBanner();
    }

    private static void montaBanner(){

        try {

            if (mActivity!=null)
                adContainerView = mActivity.findViewById(R.id.banner_container);

            // When both mActivity and mView are set, this second lookup wins; only the activity
            // overload resets mView, and the view overload leaves mActivity from an earlier call.
            if (mView!=null)
                adContainerView = mView.findViewById(R.id.banner_container);

            if (SharedPreferencesCustom.getPreferenceUserLevel(mContext) >= 3) {
                adContainerView.setVisibility(View.GONE);
            }
            else
            {
                // Iniciar o Google Ads SDK e carregar o banner annúncio
                MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

                // Cria o AdView.
                mAdView = new AdView(mContext);
                mAdView.setAdUnitId(mIdAd);
                // Each call adds a fresh AdView to the container; earlier ones are not removed
                // here.
                adContainerView.addView(mAdView);

                // Carrega o banner.
                loadBanner();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GoogleAdmobBannerA:", "Erro ao exibir o banner admob: " + e.getMessage());
        }

    }

    /**
     * The ad size must be set before loadAd, so getAdSize runs first; the request also registers
     * one test device id.
     */
    private static void loadBanner() {
        // Criar uma solicitação de anúncio.
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Obtenha o tamanho do anúncio adaptável.
        AdSize adSize = getAdSize();
        // Definir o tamanho do anúncio do AdView.
        mAdView.setAdSize(adSize);

        // Carrega o banner com a solicitação de anúncio.
        mAdView.loadAd(adRequest);
    }

    private static AdSize getAdSize() {
        // Determinar a largura da tela em dp.
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp and truncates, e.g. 1080 px at density 2.75 gives 392.7, cast to
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Obtenha o tamanho de banner anúncio adaptável ancorado à orientação atual.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }

}
