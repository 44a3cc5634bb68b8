/*
 * Shows the users list screen: it hosts a UsersFragment in its container, loads a banner ad and
 * counts visits to decide when to show a full-screen ad. The fragment is found again by tag after
 * recreation rather than added a second time. The ad counter lives in preferences and is used only
 * for users at level 2 or below.
 */
package com.belnevel.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.belnevel.R;
import com.belnevel.admob.GoogleAdmobBannerAdaptive;
import com.belnevel.admob.GoogleAdmobInterstitialAd;
import com.belnevel.fragments.UsersFragment;
import com.belnevel.helpers.SharedPreferencesCustom;

public class UsersActivity extends AppCompatActivity {

    private UsersFragment mUsersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);

        getFragmentUsers();

        setAdsShowUsers();

        GoogleAdmobBannerAdaptive.setGoogleBannerAdmob(getApplicationContext(), this, getString(R.string.admob_app_id_banner_home));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getFragmentUsers() {
        // After a configuration change the fragment manager restores the fragment under this tag,
        // so a new one is created only when none exists.
        mUsersFragment = (UsersFragment) getSupportFragmentManager().findFragmentByTag("tag_users_fragment");
        if (mUsersFragment == null) {
            mUsersFragment = new UsersFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_users_container, mUsersFragment, "tag_users_fragment");
            fragmentTransaction.commit();
        }
    }

    /**
     * Treats the toolbar's first child as its title TextView and applies a font loaded from the
     * app assets.
     */
    private void toolbarFontFamily(Toolbar toolbar) {
        TextView title = (TextView) toolbar.getChildAt(0);
        Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "Timmana.ttf");
        title.setTypeface(myTypeFace);
    }

    private void setAdsShowUsers() {
        // Users above level 2 skip the counter and never see this interstitial.
        int isSetUserLevel = SharedPreferencesCustom.getPreferenceUserLevel(getApplicationContext());
        if (isSetUserLevel <= 2) {

            // The counter is raised on each visit and, when it has reached 4, reset to 0 with an
            // ad shown: from 0, visits one to four raise it to 4 and the fifth shows the ad, so
            // one visit in five shows it.
            if (SharedPreferencesCustom.getPreferenceAdsShowUsers(getApplicationContext()) >= 4) {
                SharedPreferencesCustom.setPreferenceAdsShowUsers(getApplicationContext(), 0);
                GoogleAdmobInterstitialAd.setGoogleInterstitialAd(getApplicationContext(), getString(R.string.admob_app_id_interstitialad_users));

            } else {
                int userAdsShowHome = SharedPreferencesCustom.getPreferenceAdsShowUsers(getApplicationContext());
                SharedPreferencesCustom.setPreferenceAdsShowUsers(getApplicationContext(), userAdsShowHome + 1);
            }

        }

    }
}
