/*
 * Shows a blurred thumbnail of a member who visited or liked the current user, and offers to
 * reveal that profile through a rewarded video ad or a premium plan. onCreate binds the views and
 * calls getBundle, which fills the screen, stores request data in mUser and then calls
 * startAdsVideo to create the rewarded ad, register its listener and start loading. A click on the
 * ads button shows a loading dialog through Utils and polls every 300 ms until the listener
 * reports a load or a failure. On load, a dialog offers to play the video; on failure, level 2 or
 * higher users get a result, and others see a toast. Results go back to the caller as RESULT_OK
 * with the "is_visible_user" extra, through returnIntent.
 */
package com.belnevel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Likes;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.model.Visits;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The two ad listener flags below are written by the ad callbacks and read by the polling
 * runnable. Both run on the main thread, so the flags need no locking.
 */
public class RewardedActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    private Button mButtonPremium;
    private Button mButtonAds;

    private ImageView mImage;
    private TextView mTitle;
    private TextView mSubTitle;

    /**
     * Holds the "type" extra. "visits" and "likes" pick the model, texts and request fields in
     * getBundle, and the name shown in openModalFreeAds; openAdsVideos loads the visits ad unit
     * only for "visits" and the likes unit otherwise.
     */
    private String type;
    /**
     * Created fresh in getBundle and used only as a carrier of key/value request data, which
     * setLikeService passes to the API call.
     */
    private Users mUser;
    private Likes mLikes;
    private Visits mVisits;

    /**
     * Written on the worker thread in setLikeService, read on the UI thread afterwards and reset
     * to null once handled.
     */
    private JsonResponse mJsonResponse;

    /* Admob */
    private final String TAG = "TAG_RewardedVideoAd";

    private List<Object> mListObject = new ArrayList<>();

    /**
     * Set when loading fails and never cleared, so every later poll takes the failure path.
     */
    private boolean isLoadRewardedVideoAdError = false;
    /**
     * Set when the ad has loaded; timeModalHandler clears it when it consumes it to open the
     * dialog.
     */
    private boolean isLoadRewardedVideoAd = false;
    /**
     * Created in startAdsVideo, which runs only when the intent has extras; the pause, resume and
     * destroy callbacks below forward to it.
     */
    private RewardedVideoAd mRewardedVideoAd;

    private AlertDialog mDialog;
    private AlertDialog.Builder mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded);

        /* Init components */
        mImage         = (ImageView) findViewById(R.id.rewarded_image);
        mTitle         = (TextView) findViewById(R.id.rewarded_title);
        mSubTitle      = (TextView) findViewById(R.id.rewarded_subtitle);
        mButtonPremium = (Button) findViewById(R.id.rewarded_button_premium);
        mButtonAds     = (Button) findViewById(R.id.rewarded_button_ads);

        /* Toolbar*/
        toolbar();

        // Must run after the views are bound, because it writes the image, texts and button state.
        getBundle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is shown but has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled, which closes the screen; every item, handled or
        // not, is reported as consumed.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return true;
    }

    /*
     * Ads
     */
    private void startAdsVideo(){
        // initialize takes the app's AdMob ID, as in MatchActivity; the ad unit picked by type is
        // passed to loadAd in openAdsVideos.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The listener must be registered before openAdsVideos calls loadAd, otherwise the load or
        // failure callback would never set the flags.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                isLoadRewardedVideoAd = true;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.i(TAG, "onRewardedVideoAdFailedToLoad " + errorCode);
                // The error code is only logged; any failure makes the next poll show the limit
                // toast or return a result.
                isLoadRewardedVideoAdError = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            public void onRewardedVideoCompleted() {
            }
        });
        // Called only after the listener is set, so the flags reflect this load.
        openAdsVideos();
    }

    private void toolbar(){
        mToolbar = (Toolbar) findViewById(R.id.tb_rewarded);
        mToolbar.setTitle("");
        // setElevation exists from API 21 on, and its argument is in pixels, not dp.
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setElevation(6);
        }
        setSupportActionBar(mToolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is shown and no ad is created.
        if (bundle != null) {
            mUser = new Users();
            // Radius 25 blurs the thumbnail so the member stays hidden until the profile is
            // unlocked.
            MultiTransformation multTransformation = new MultiTransformation<>(
                    new BlurTransformation(getApplicationContext(), 25));

            type = bundle.getString("type");
            if(type.equals("visits")) {
                mVisits = (Visits) bundle.getSerializable("visits");

                Glide.with(getApplicationContext())
                        .load(mVisits.getUserThumb())
                        .apply(RequestOptions.bitmapTransform(multTransformation))
                        .into(mImage);

                String userName = mVisits.getUserName() != null ? mVisits.getUserName().toUpperCase() : null;
                mTitle.setText(userName+ " VISITOU SEU PERFIL");
                // Level 0 or 1 gets the premium button, which opens PlansActivity, plus the
                // VIP-or-video text; level 2 or higher has the button hidden and is told only to
                // watch the video.
                if(SharedPreferencesCustom.getPreferenceUserLevel(getApplicationContext()) <= 1) {
                    mButtonPremium.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent iPlans = new Intent(RewardedActivity.this, PlansActivity.class);
                            RewardedActivity.this.startActivity(iPlans);
                        }
                    });
                    mSubTitle.setText("Torne-se VIP para ver o perfil de " + userName + " e enviar uma mensagem ou assista o vídeo até o final para ver gratuitamente");
                }else{
                    mButtonPremium.setVisibility(View.INVISIBLE);
                    mSubTitle.setText("Assista o vídeo até o final para ver o perfil de " + userName + " e enviar uma mensagem");
                }

                // These keys, with the visit's ids and flags, become the body of the request sent
                // by setLikeService; the likes branch sends the same shape with like_ keys.
                mUser.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()));
                mUser.setAddDataRequest("visits_my_id", mVisits.getVisitsMyId());
                mUser.setAddDataRequest("visits_user_id", mVisits.getVisits_user_id());
                mUser.setAddDataRequest("visits_id", mVisits.getVisitsId());
                mUser.setAddDataRequest("visits_startview", mVisits.getVisits_startview());
                mUser.setAddDataRequest("visits_visible", mVisits.getVisitsVisible());
            }else if(type.equals("likes")) {
                mLikes = (Likes) bundle.getSerializable("likes");

                Glide.with(getApplicationContext())
                        .load(mLikes.getUserThumb())
                        .apply(RequestOptions.bitmapTransform(multTransformation))
                        .into(mImage);

                String userName = mLikes.getUserName() != null ? mLikes.getUserName().toUpperCase() : null;
                mTitle.setText(userName+ " GOSTOU DE VOCÊ");
                if(SharedPreferencesCustom.getPreferenceUserLevel(getApplicationContext()) <= 1) {
                    mButtonPremium.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent iPlans = new Intent(RewardedActivity.this, PlansActivity.class);
                            RewardedActivity.this.startActivity(iPlans);
                        }
                    });
                    mSubTitle.setText("Torne-se VIP para ver o perfil de " + userName + " e enviar uma mensagem ou assista o vídeo até o final para ver gratuitamente");
                }else{
                    mButtonPremium.setVisibility(View.INVISIBLE);
                    mSubTitle.setText("Assista o vídeo até o final para ver o perfil de " + userName + " e enviar uma mensagem");
                }

                mUser.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()));
                mUser.setAddDataRequest("like_my_id", mLikes.getLikeMyId());
                mUser.setAddDataRequest("like_user_id", mLikes.getLike_user_id());
                mUser.setAddDataRequest("like_id", mLikes.getLikeId());
                mUser.setAddDataRequest("like_registration", mLikes.getLike_registration());
                mUser.setAddDataRequest("like_visible", mLikes.getLikeVisible());
            }
            // Runs for any non-null type; a type other than "visits" or "likes" leaves mUser empty
            // but still loads the likes ad unit.
            startAdsVideo();
        }
    }

    /**
     * Called from the dialog's positive button. A loaded ad is played; otherwise level 2 or higher
     * users return result 1 and the others just close.
     */
    public void openRewardedVideoAd(){
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }else{
            if(SharedPreferencesCustom.getPreferenceUserLevel(getApplicationContext()) >= 2){
                returnIntent(1);
            }else {
                finish();
            }
        }
    }

    /**
     * Time of the modal loads in milliseconds
     */
    private void timeModalHandler(){
        // The no-argument Handler binds to the calling thread's looper; it is called from a click
        // listener, so the runnable runs on the main thread and may touch the UI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "This'll run 300 milliseconds later");
                // A successful load wins over an error: the loading dialog is closed and the watch
                // dialog opened.
                if(isLoadRewardedVideoAd){
                    isLoadRewardedVideoAd = false;
                    Utils.setmAlertDialogClose();
                    openModalFreeAds();
                }else{
                    // For example, a level 1 user sees the daily limit toast and stays here, while
                    // a level 3 user gets returnIntent(1) and the screen closes.
                    if(isLoadRewardedVideoAdError){
                        if(SharedPreferencesCustom.getPreferenceUserLevel(getApplicationContext()) <= 1) {
                            Toast.makeText(getApplicationContext(), "Você atingiu seu limite diário de ver vídeos por hoje, Torne-se VIP ou espere até amanhã.", Toast.LENGTH_LONG).show();
                        }else{
                            returnIntent(1);
                        }
                        Utils.setmAlertDialogClose();
                    }else {
                        // Neither callback has arrived yet, so the check is posted again 300 ms
                        // later, repeating until a flag is set.
                        timeModalHandler();
                    }
                }
            }
        },300);
    }

    private void openAdsVideos(){
        // At this point both flags are still false, because loading only starts below, so the
        // click listener is installed.
        if(!isLoadRewardedVideoAd || !isLoadRewardedVideoAdError) {
            mButtonAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.setmAlertDialogOpen(RewardedActivity.this, true);
                    timeModalHandler();
                }
            });
        }
        // The ad unit matches the type so the two placements load separately.
        if(type.equals("visits")) {
            mRewardedVideoAd.loadAd(getString(R.string.admob_app_id_video_premiado_visits), new AdRequest.Builder().build());
        }else{
            mRewardedVideoAd.loadAd(getString(R.string.admob_app_id_video_premiado_likes), new AdRequest.Builder().build());
        }
    }

    /**
     * Modal Open free ads
     */
    private void openModalFreeAds(){
            /* Alert Dialog Theme with button */
            mAlertDialog = new AlertDialog.Builder(this,R.style.MyDialogThemeLight);
            // Only built once the ad has loaded, so the positive button normally plays the video.
            mAlertDialog.setTitle("Assista o vídeo");
            // The name is taken from the model matching type, without the upper-casing used in the
            // title.
            String userName = null;
            if(type.equals("visits")) {
                userName = mVisits.getUserName() != null ? mVisits.getUserName() : null;
            }else{
                userName = mLikes.getUserName() != null ? mLikes.getUserName() : null;
            }
            mAlertDialog.setMessage("Assista o vídeo até o final para ver o perfil de "+userName);
            // Cancelling only dismisses the dialog; the loaded ad stays and the screen stays open.
            mAlertDialog.setCancelable(true);
            mAlertDialog.setPositiveButton(getString(R.string.watch_the_video), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openRewardedVideoAd();
                }
            });
            mDialog = mAlertDialog.create();
            mDialog.show();

    }

    /*
     * Service
     */
    private void setLikeService(String isVisible){
        //use a call to get data from the api Rest
        final Call callUser = new ApiRetrofit(getApplicationContext()).getRetrofit().setVisibleUser(mUser.getAddDataRequest(), isVisible);

        // execute() is synchronous and must not run on the main thread, so the call runs here and
        // the result is handed back through runOnUiThread.
        Thread threadMock= new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // On IOException mJsonResponse keeps its null value, so the UI block below
                    // only resets it.
                    mJsonResponse = (JsonResponse) callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Toasts, finish and starting activities must happen on the UI thread.
                RewardedActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mJsonResponse != null) {
                            if(mJsonResponse.getStatus().equals("success")) {
                                if(mJsonResponse.getSuccess_data() != null &&
                                        mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    /* Toast Message */
                                    Toast.makeText(RewardedActivity.this, mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_SHORT).show();
                                }
                                // A returned like or visit carries the new visibility, which goes
                                // back to the caller; if both are present, the later setResult
                                // replaces the earlier one before finishing.
                                mLikes = mJsonResponse.getSuccess_data().getLike();
                                if(mLikes != null){
                                    returnIntent(mLikes.getLikeVisible());
                                }
                                mVisits = mJsonResponse.getSuccess_data().getVisit();
                                if(mVisits != null){
                                    returnIntent(mVisits.getVisitsVisible());
                                }
                            }
                            if(mJsonResponse.getStatus().equals("error")) {
                                if(mJsonResponse.getError_data() != null &&
                                        mJsonResponse.getError_data().getError_text() != null) {
                                    /* Toast Message */
                                    Toast.makeText(RewardedActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }
                            // These server flags are checked after the status blocks and apply to
                            // success and error alike, so one response can both finish this screen
                            // and open plans or log out.
                            if(mJsonResponse.getFinish_activity() != 0){
                                finish();
                            }
                            if(mJsonResponse.getOpen_activity_plans() != null) {
                                Intent iPlans = new Intent(RewardedActivity.this, PlansActivity.class);
                                RewardedActivity.this.startActivity(iPlans);
                            }
                            if(mJsonResponse.getDeslogar() != 0){
                                PresenterSettings.logout(RewardedActivity.this, RewardedActivity.this,false);
                            }
                        }
                        // Cleared so a later call does not reuse this response.
                        mJsonResponse = null;
                    }
                });
            }
        };
        threadMock.start();
    }

    /*
     * BackResult Activity
     **/
    private void returnIntent(int isVisible){
        // The caller reads "is_visible_user" from this intent; for example returnIntent(1) sends 1
        // with RESULT_OK, and finish() then delivers it.
        Intent iHome = new Intent();
        iHome.putExtra("is_visible_user",isVisible);
        setResult(Activity.RESULT_OK,iHome);
        finish();
    }

    /*
     * State
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to the ad so it can pause while the screen is hidden.
        mRewardedVideoAd.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRewardedVideoAd.resume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad when the activity is destroyed.
        mRewardedVideoAd.destroy(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
