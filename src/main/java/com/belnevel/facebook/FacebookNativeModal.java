/*
 * Loads one Facebook Audience Network native ad for users whose stored level is 2 or lower. When
 * the ad arrives, it shows the ad in an AlertDialog built from the modal_ads_natived layout. The
 * static flag mFacebookNativeModalIsOpen is shared by all instances and tracks whether the modal
 * is up. It becomes true after the dialog shows and on a click or impression. It becomes false on
 * a load error, a setup exception, a close, dismiss or cancel, or a failed level check. The close
 * button, dismiss and cancel paths all run the same reset of the dialog, view and ad fields.
 */
package com.belnevel.facebook;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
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

public class FacebookNativeModal {

    private AlertDialog.Builder mAlertDialogAds;
    private AlertDialog mDialogAds;
    private LayoutInflater mLayoutInflater;
    private NativeAdLayout nativeAdLayout;
    /**
     * The flag is public and static, so callers read it without an instance, and a modal from
     * another instance writes the same value.
     */
    public static boolean mFacebookNativeModalIsOpen = false;

    private View mView;
    private NativeAd nativeAd;

    public void modalNativeAds(Context context) {
        showNativeAd(context);
    }

    private void showNativeAd(Context local) {

        if (SharedPreferencesCustom.getPreferenceUserLevel(local) <= 2) {

            // Each call replaces nativeAd with a new ad built from the modal placement string
            // resource; the listener below reads this field, not its ad argument.
            nativeAd = new NativeAd(local, local.getString(R.string.facebook_app_id_nativo_modal_main));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    //AQUI DEU ERRO AO CARREGAR O AD DO FACEBOOK
                    Log.d("TAGTAGTAG", "MODAL ADS ERROR: " + adError.getErrorMessage());
                    mFacebookNativeModalIsOpen = false;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    //AQUI DEU CERTO O LOAD DO FACEBOOK ENTÃO PODEMOS EXIBIR O MODAL

                    nativeAdLayout =  new NativeAdLayout(local);
                    // Passing nativeAdLayout as the parent with attachToRoot false gives the root
                    // view its layout params without adding it; the dialog later shows mView
                    // directly, not the NativeAdLayout.
                    mView = LayoutInflater.from(local).inflate(R.layout.modal_ads_natived, nativeAdLayout, false);

                    AdIconView iconcita = mView.findViewById(R.id.native_ad_icon);
                    TextView titulo = mView.findViewById(R.id.modal_nativo_ad_title);
                    TextView descricao = mView.findViewById(R.id.modal_nativo_ad_subtitle);
                    MediaView imagem = mView.findViewById(R.id.native_ad_media);
                    Button callToAction = mView.findViewById(R.id.modal_nativo_ad_button);
                    Button btn_fechar = mView.findViewById(R.id.modal_nativo_ad_button_close);

                    // Any exception thrown from here up to show is logged and sets the flag to
                    // false instead of escaping the ad callback.
                    try {
                        // Configura os dados nas Visualizações
                        titulo.setText(nativeAd.getAdvertiserName());
                        descricao.setText(nativeAd.getAdBodyText());
                        callToAction.setText(nativeAd.getAdCallToAction());

                        // Criar o AdOptionsView
                        LinearLayout adChoicesContainer = mView.findViewById(R.id.modal_nativo_ad_choices);
                        // The container is emptied before the options view goes in at index 0, so
                        // that view is its only child.
                        AdOptionsView adOptionsView = new AdOptionsView(local, nativeAd, nativeAdLayout);

                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);

                        // Registra as views em Interação.
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and the call-to-action button react to clicks; mView, the
                        // media view and the icon are passed to registerViewForInteraction
                        // separately.
                        clickableViews.add(titulo);
                        clickableViews.add(callToAction);

                        nativeAd.registerViewForInteraction(
                                mView,
                                imagem,
                                iconcita,
                                clickableViews);

                        // Dismisses the dialog, then clears the fields and destroys the ad. The
                        // dismiss listener below then repeats the same reset, and its null checks
                        // stop a second dismiss or destroy.
                        btn_fechar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //RESETA OS ATRIBUTOS
                                if (mDialogAds != null) mDialogAds.dismiss();

                                //RESETA TODOS OS VALORES
                                mAlertDialogAds = null;
                                mDialogAds = null;
                                mView = null;
                                if (nativeAd != null) nativeAd.destroy();
                                nativeAd = null;
                                mLayoutInflater = null;
                                mFacebookNativeModalIsOpen = false;
                            }
                        });

                        mAlertDialogAds = new AlertDialog.Builder(local);
                        mAlertDialogAds.setView(mView);
                        // Every way of closing the dialog ends here, so the flag clears however
                        // the modal goes away.
                        mAlertDialogAds.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (mDialogAds != null) mDialogAds.dismiss();

                                //RESETA TODOS OS VALORES
                                mAlertDialogAds = null;
                                mDialogAds = null;
                                mView = null;
                                if (nativeAd != null) nativeAd.destroy();
                                nativeAd = null;
                                mLayoutInflater = null;
                                mFacebookNativeModalIsOpen = false;
                            }
                        });
                        // Reached through the back-key listener below. Cancelling also dismisses
                        // the dialog, so the dismiss listener runs the reset again.
                        mAlertDialogAds.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (mDialogAds != null) mDialogAds.dismiss();

                                //RESETA TODOS OS VALORES
                                mAlertDialogAds = null;
                                mDialogAds = null;
                                mView = null;
                                if (nativeAd != null) nativeAd.destroy();
                                nativeAd = null;
                                mLayoutInflater = null;
                                mFacebookNativeModalIsOpen = false;
                            }
                        });
                        mAlertDialogAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                // With setCancelable(false) the dialog ignores back on its own.
                                // This listener cancels it only on an uncancelled release of the
                                // back key and returns true to consume that event; other keys fall
                                // through.
                                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                                    dialogInterface.cancel();
                                    return true;
                                }
                                return false;
                            }
                        });
                        // Outside taps and the default back handling cannot close the modal,
                        // leaving the close button and the key listener as the user's ways to
                        // close it.
                        mAlertDialogAds.setCancelable(false);
                        mDialogAds = mAlertDialogAds.create();
                        mDialogAds.show();
                        mFacebookNativeModalIsOpen = true;

                    }catch (Exception e){
                        Log.d("TAGTAGTAG", "MODAL ADS: " + e.getMessage());
                        mFacebookNativeModalIsOpen = false;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // The click and impression callbacks set the flag to true without checking
                    // whether the dialog exists.
                    mFacebookNativeModalIsOpen = true;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    //DADO TRACKING DE QUE O AD FOI EXIBIDO
                    mFacebookNativeModalIsOpen = true;
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            });

            // Loading runs in the background through the listener, so this method returns before
            // the dialog exists and the flag keeps its old value for now.
            nativeAd.loadAd();

        } else {
            // Users above level 2 never see the modal, and the flag is set to false.
            mFacebookNativeModalIsOpen = false;
        }
    }
}
