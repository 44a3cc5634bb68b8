/*
 * Loads one native ad and, once it arrives, shows it in a modal dialog built from the
 * modal_ads_mediation_banner_natived layout. modalNativeAds starts the chain, and showNativeAd
 * requests an ad only for users whose stored level is 2 or below. The listener's onAdLoaded fills
 * the title, body, call-to-action button and cover image, sizes the image, and adds the AdChoices
 * view. It then registers the clickable views before it creates and shows the dialog. The ad, view
 * and dialog live in fields shared by the load callback and the close button, which clears them;
 * modalNativeAdsDestroy releases the ad if one is still held.
 */
package com.belnevel.facebook;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeMovalPost {

    /**
     * mView, nativeAd and both dialog fields are set by the load callback and set back to null
     * when the close button is tapped.
     */
    private View mView;
    private LayoutInflater mLayoutInflater;
    private NativeAd nativeAd;
    private AlertDialog mDialogAds;
    private AlertDialog.Builder mAlertDialogAds;

    /**
     * The context has to be able to host a dialog, because the dialog is later built and shown
     * with it.
     */
    public void modalNativeAds(final Context context) {
        showNativeAd(context);
    }

    public void modalNativeAdsOpen() {
        if (mDialogAds != null && nativeAd != null && nativeAd.isAdLoaded()) {
        }
    }

    public void modalNativeAdsDestroy() {
        // After the close button has run, nativeAd is null and nothing is destroyed here.
        if (nativeAd != null) nativeAd.destroy();
    }

    private void showNativeAd(final Context context) {
        int userLevel = SharedPreferencesCustom.getPreferenceUserLevel(context);
        // Users above level 2 get no request at all, so no listener or dialog is ever created for
        // them.
        if (userLevel <= 2) {
            nativeAd = new NativeAd(context, context.getString(R.string.facebook_app_id_nativo_modal_message));
            // The listener is attached before loadAd, which is why loadAd is the last call in this
            // branch.
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load is only logged, and no dialog appears.
                    Log.d("TAGTAGTAG", "MODAL ADS ERROR: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // LayoutInflater.from is a static method, so this call works whatever
                    // mLayoutInflater holds.
                    mView = mLayoutInflater.from(context).inflate(R.layout.modal_ads_mediation_banner_natived, null);
                    final TextView mTitleFix = (TextView) mView.findViewById(R.id.modal_ads_mediation_title);
                    TextView mTitle = (TextView) mView.findViewById(R.id.modal_nativo_ad_title);
                    TextView mSubTitle = (TextView) mView.findViewById(R.id.modal_nativo_ad_subtitle);
                    final ImageView mImageView = (ImageView) mView.findViewById(R.id.modal_nativo_ad_image);
                    Button mButton = (Button) mView.findViewById(R.id.modal_nativo_ad_button);
                    ImageView mButtonClose = (ImageView) mView.findViewById(R.id.modal_ads_mediation_button_close);

                    mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                    mSubTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                    mTitleFix.setGravity(Gravity.CENTER_HORIZONTAL);

                    try {
                        mTitle.setText(nativeAd.getAdTitle());
                        mSubTitle.setText(nativeAd.getAdBody());
                        mButton.setText(nativeAd.getAdCallToAction());

                        // Without a cover image URL the image view is left empty, but it is still
                        // resized below.
                        if (nativeAd.getAdCoverImage() != null && nativeAd.getAdCoverImage().getUrl() != null) {
                            Glide.with(context).load(nativeAd.getAdCoverImage().getUrl()).into(mImageView);
                        }

                        final FrameLayout mFrameLayout = (FrameLayout) mView.findViewById(R.id.modal_nativo_ad_frame);
                        ViewTreeObserver viewTreeObserver = mFrameLayout.getViewTreeObserver();
                        // The frame's width is only known after layout, so the image size is set
                        // in a layout callback; a width of 600 px gives a 600 by 300 image. The
                        // listener is never removed and runs again on later layout passes.
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int viewWidth = mFrameLayout.getMeasuredWidth();
                                mImageView.getLayoutParams().width = viewWidth;
                                mImageView.getLayoutParams().height = viewWidth / 2;
                            }
                        });

                        mButtonClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismisses the dialog and drops every reference, so a later
                                // modalNativeAds call starts with a fresh ad and view.
                                mDialogAds.dismiss();
                                mAlertDialogAds = null;
                                mDialogAds = null;
                                mView = null;
                                nativeAd = null;
                                mLayoutInflater = null;
                            }
                        });

                        LinearLayout adChoicesContainer = (LinearLayout) mView.findViewById(R.id.modal_nativo_ad_choices);
                        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(mTitle);
                        clickableViews.add(mButton);
                        // mView is the tracked ad view, and only the title and the button are
                        // registered to react to taps.
                        nativeAd.registerViewForInteraction(mView, clickableViews);

                        // The dialog is built only here, after all views are filled;
                        // setCancelable(true) lets the back key close it without running the
                        // close-button cleanup.
                        mAlertDialogAds = new AlertDialog.Builder(context, R.style.ModalDialogAds);
                        mAlertDialogAds.setView(mView);
                        mAlertDialogAds.setCancelable(true);

                        mDialogAds = mAlertDialogAds.create();
                        mDialogAds.show();

                    } catch (Exception e) {
                        Log.d("TAGTAGTAG", "MODAL ADS: " + e.getMessage());
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        }
    }
}
