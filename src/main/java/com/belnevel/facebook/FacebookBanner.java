/*
 * Shows a 50 dp high Facebook Audience Network banner in the activity's banner_container layout,
 * but only when the stored user level is 2 or lower. showBannerFacebook stores the context,
 * activity and placement id, then builds, attaches and loads the AdView. showDestroyBannerFacebook
 * destroys that view and clears all five stored references.
 */
package com.belnevel.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;

public class FacebookBanner {

    private Context mContext;
    private Activity mActivity;
    private String mIdBanner;

    private AdView adView;
    private LinearLayout adContainer;

    public void showBannerFacebook(Context mContext, Activity mActivity, String id) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mIdBanner = id;

        showBanner();
    }

    /**
     * Does nothing unless a banner was created, so a second call, or a call after the level check
     * skipped the banner, leaves the fields as they are.
     */
    public void showDestroyBannerFacebook() {
        if (adView != null) {
            adView.destroy();
            adView = null;
            mContext = null;
            mIdBanner = null;
            mActivity = null;
            adContainer = null;
        }
    }

    private void showBanner() {

        // Levels above 2 get no banner, and adView stays null.
        if (SharedPreferencesCustom.getPreferenceUserLevel(mContext) <= 2) {
            // Instantiate an AdView view
            adView = new AdView(mContext, mIdBanner, AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container
            adContainer = (LinearLayout) mActivity.findViewById(R.id.banner_container);
            adContainer.setVisibility(View.VISIBLE);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            // Request an ad
            adView.loadAd();
        }
    }
}
