/*
 * Loads a Facebook Audience Network native ad for users at level 2 or lower, using the key from
 * setKeyAd when one is set and otherwise the message-modal placement string. When the ad loads, it
 * shows it in an AlertDialog styled ModalDialogAds. The dialog content is the NativeAdLayout
 * wrapping the inflated view, and the dialog can be cancelled with back as well as closed with its
 * close button. modalNativeAdsDestroy destroys the current ad, and modalNativeAdsOpen only runs
 * null and loaded checks.
 */
package com.belnevel.facebook;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeModalPost {

    private AlertDialog.Builder mAlertDialogAds;
    private AlertDialog mDialogAds;
    private NativeAdLayout nativeAdLayout;
    private LayoutInflater mLayoutInflater;
    private View mView;

    private NativeAd nativeAd;
    private String mKey;

    public static boolean mFacebookNativeModalIsOpen = false;

    public void modalNativeAds(Context context) {
        showNativeAd(context);
    }

    /**
     * The three checks pass through to an empty branch, so the call changes nothing.
     */
    public void modalNativeAdsOpen() {
        if (mDialogAds != null) {
            if (nativeAd != null) {
                if (nativeAd.isAdLoaded()) {
                }
            }
        }
    }

    /**
     * Destroys the current ad if there is one but keeps the reference and leaves any open dialog
     * as it is.
     */
    public void modalNativeAdsDestroy() {
        if (nativeAd != null) nativeAd.destroy();
    }

    /**
     * Takes effect only for later modalNativeAds calls; a null key falls back to the string
     * resource.
     */
    public void setKeyAd(String key) {
        mKey = key;
    }

    private void showNativeAd(Context local) {

        if (SharedPreferencesCustom.getPreferenceUserLevel(local) <= 2) {

            // The key is read on each load, so changing it affects only the next ad requested.
            if (mKey == null) {
                nativeAd = new NativeAd(local, local.getString(R.string.facebook_app_id_nativo_modal_message));
            } else {
                nativeAd = new NativeAd(local, mKey);
            }

            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Anuncio falhou
                    Log.d("TAGTAGTAG", "MODAL ADS ERROR: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    final LayoutInflater inflater = LayoutInflater.from(local);
                    nativeAdLayout =  new NativeAdLayout(local);
                    // The parent supplies layout params; the view is then added to
                    // nativeAdLayout.
                    mView = inflater.inflate(R.layout.modal_ads_mediation_banner_natived, nativeAdLayout, false);
                    nativeAdLayout.addView(mView);

                    AdIconView iconcita = mView.findViewById(R.id.native_ad_icon);
                    TextView titulo = mView.findViewById(R.id.modal_nativo_ad_title);
                    TextView descricao = mView.findViewById(R.id.modal_nativo_ad_subtitle);
                    MediaView imagem = mView.findViewById(R.id.modal_native_ad_media);
                    Button callToAction = mView.findViewById(R.id.modal_nativo_ad_button);
                    Button btn_fechar = mView.findViewById(R.id.modal_nativo_ad_button_close);

                    descricao.setGravity(Gravity.CENTER_HORIZONTAL);

                    // Any exception from here through show is only logged; the dialog is then not
                    // shown, and any fields already assigned keep their values.
                    try {

                        // Setta os textos da publicidade
                        titulo.setText(nativeAd.getAdvertiserName());
                        descricao.setText(nativeAd.getAdBodyText());
                        callToAction.setText(nativeAd.getAdCallToAction());

                        // Sete o click para fechar a modal
                        btn_fechar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Runs only after show, so mDialogAds is set. The stored
                                // references are cleared here, but a dismissal by the back key
                                // skips this reset and keeps them.
                                mDialogAds.dismiss();
                                mAlertDialogAds = null;
                                mDialogAds = null;
                                mView = null;
                                nativeAd = null;
                                mLayoutInflater = null;
                            }
                        });

                        // Adiciona o AdChoiseView
                        LinearLayout adChoicesContainer = mView.findViewById(R.id.modal_nativo_ad_choices);
                        // The options view goes in at index 0 of an emptied container, so it is
                        // that container's only child.
                        AdOptionsView adOptionsView = new AdOptionsView(local, nativeAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        //Adiciona a arrayList de clickableview
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(titulo);
                        clickableViews.add(callToAction);
                        nativeAd.registerViewForInteraction(mView, imagem, iconcita, clickableViews);

                        //CRIA E TRATA A MODAL
                        mAlertDialogAds = new AlertDialog.Builder(local, R.style.ModalDialogAds);
                        mAlertDialogAds.setView(nativeAdLayout);
                        // Cancelable, so back closes the dialog without running the close-button
                        // reset.
                        mAlertDialogAds.setCancelable(true);
                        mDialogAds = mAlertDialogAds.create();
                        mDialogAds.show();

                    }catch (Exception e){
                        Log.d("TAGTAGTAG", "MODAL ADS: " + e.getMessage());
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}

                @Override
                public void onMediaDownloaded(Ad ad) {}
            });

            // Returns at once; the dialog appears later from onAdLoaded, or not at all if onError
            // runs.
            nativeAd.loadAd();

        }
    }
}
