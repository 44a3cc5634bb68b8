/*
 * Loads another user's profile from the server by the id passed in the launching intent, fills the
 * screen with it, and lets the viewer like, message, block, unblock or report that user, showing
 * ads to accounts of level 2 or lower. Each of the four server calls builds a Retrofit Call from a
 * request map, runs execute() on a new Thread, and posts the JsonResponse to the UI thread, where
 * it is stored in mJsonResponse and its flags drive toasts, finishing, logout and the plans
 * screen. A successful profile load fills mUser, mProfile, mLike, mBlock and mPreferencesUser, and
 * only then wires the like and message buttons, the photo grid, the menu items and the block
 * state. The static isStatusBlock is read by the menu, changed by a block or unblock, and reset in
 * onDestroy. Leaving through home or back returns the like and block status to the caller.
 */
package com.belnevel.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.maps.GoogleMap;
import com.belnevel.R;
import com.belnevel.adapters.PhotosListAdapter;
import com.belnevel.admob.GoogleAdmobInterstitialAd;
import com.belnevel.facebook.FacebookNativeModalPost;
import com.belnevel.fragments.MatchFragment;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation;
import com.belnevel.interfaces.MyProfileInterface;
import com.belnevel.interfaces.PhotosInterface;
import com.belnevel.interfaces.advert.AdvertInterface;
import com.belnevel.model.Advert;
import com.belnevel.model.Blocks;
import com.belnevel.model.Contacts;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Likes;
import com.belnevel.model.Match;
import com.belnevel.model.Photos;
import com.belnevel.model.PreferencesUser;
import com.belnevel.model.ProfileUser;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.presenter.advert.PresenterAdvert;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import retrofit2.Call;

/**
 * Of the interface methods, only clickPhotoImage does work here; setIntentUpload and setFinish
 * have empty bodies.
 */
public class UsersProfileActivity extends AppCompatActivity implements MyProfileInterface, PhotosInterface{

    private ImageView mImage;
    private TextView mNameAge;
    private TextView mAge;
    private TextView mLocation;

    private ImageView mPremium;

    private TextView mOnline;
    private ImageView mUserOnline;
    private ImageView mUserOnline2;

    private TextView aProcuraDe;
    private TextView estadoCivil;
    private TextView religiao;
    private TextView profissao;
    private TextView escolaridade;
    private TextView altura;
    private TextView sobreMim;

    /**
     * Read from the intent extras in getExtraData. userId is the id sent in the profile request,
     * and userThumb is the image shown when the server returns no thumbnail for the user.
     */
    private long userId;
    private String userName;
    private String userThumb;

    private ApiRetrofit apiRetrofit;

    /**
     * These stay null until a profile request succeeds. The handlers that read them without a
     * check (the like and message buttons and the block menu item) are only set up or inflated
     * after that success.
     */
    private Users mUser;
    private ProfileUser mProfile;
    private ProfileUser mProfileAux;
    private Likes mLike;
    private Blocks mBlock;
    private PreferencesUser mPreferencesUser;
    /**
     * Holds the latest answer from whichever request finished last. Each UI runnable sets it first
     * and then reads it within that same runnable.
     */
    private JsonResponse mJsonResponse;
    private Match mMatch;

    private RecyclerView mRecyclerView;
    private PhotosListAdapter mPhotosListAdapter;
    private Photos mPhotos;
    private Dialog mDialog;
    private AlertDialog.Builder mAlertDialog;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout mRelativeLayoutProgressBar;
    private ProgressBar mProgressBar;
    private Menu mMenu;
    private Toolbar mToolbar;

    /**
     * Index into the report reasons array. The first entry, 0, is treated by the Continue button
     * as no reason chosen, so only 1 and above open the complaint screen.
     */
    private int positionDenuncia = 0;
    private boolean isOpenComplaint = false;
    /**
     * Request code passed to startActivityForResult when the complaint screen is opened.
     */
    private static final int INTENT_COMPLAINT_RETURN = 33;
    public static boolean isOpened;
    /**
     * Block status shared by every instance because it is static. 1 and 2 come from the profile
     * answer and both hide the like and message buttons. A block or unblock toggles it between 0
     * and 1, and onDestroy puts it back to 0.
     */
    public static int isStatusBlock;
    /**
     * List handed to the photos adapter when the grid is built; clickPhotoImage sends this same
     * list to the gallery.
     */
    private List<Object> mListObject = new ArrayList<>();

    private GoogleMap mMap;
    /**
     * True while a message request is in flight, so a second send is ignored until the answer, or
     * the lack of one, reaches the UI thread.
     */
    private boolean mPauseService = false;
    private Button buttonBlockUser;
    private ImageButton buttonLike;
    private ImageButton buttonMessage;
    /**
     * Sent as "like_is_back" with every like request. It is set to 1 just before each like, so it
     * is always 1 when setLikeService runs.
     */
    private int like_is_back = 0;

    private AdView mAdView;

    private LinearLayout nativeAdContainer;
    private UnifiedNativeAdView adView;

    FacebookNativeModalPost mFacebookNativeMovalPost;
    private FancyShowCaseView mFancyShowCaseView;

    //Reconect by server off
    private int mCountServerReconnect = 0;
    /**
     * Each profile request that gets no answer creates a new Handler and runnable, and schedules
     * the next attempt through them.
     */
    private Handler mHandlerReconnect;
    private Runnable updateRunnableReconnect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_profile);

        // The order matters: alertRefrashShow uses the overlay that findView looks up, and
        // getExtraData starts the profile request, whose answer writes to views found by both.
        toolbar();
        findView();
        alertRefrashShow();
        getExtraData();

        // A stored 0 means the app's own advert is tried first. If it fails, onAdvertError stores
        // 1, so later openings of this screen go straight to AdMob.
        if(SharedPreferencesCustom.getPreferenceAdsVerifyDatabase(this) == 0){
            setAdvertNativeApp();
        }else{
            //ADDS BY ADMOB
            showNativeAd();

        }

    }

    private void toolbar(){
        // Both branches of the title check set an empty title. Without extras, only a toast is
        // shown, and getExtraData checks the same bundle, so no profile request is made.
        Bundle b = getIntent().getExtras();
        if(b != null){
            mToolbar = (Toolbar) findViewById(R.id.tb_users_profile);
            userName = b.getString("userName");
            if(userName != null) {
                mToolbar.setTitle("");
            }else{
                mToolbar.setTitle("");
            }
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.profile_message_error_not_exists_user), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated here. The menu items are added in getProfileService once the profile
        // arrives, and only if the user level is 5 or lower.
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The block item's title follows the status loaded with the profile, or set by a block or
        // unblock since: 1 shows "unblock", 0 shows "block", and 2 leaves the title unchanged.
        if(isStatusBlock == 1) {
            mMenu.findItem(R.id.item_users_bloquear).setTitle(R.string.profile_menu_unblock_title);
        }else if(isStatusBlock == 0){
            mMenu.findItem(R.id.item_users_bloquear).setTitle(R.string.profile_menu_block_title);
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // setResultIntentActivity already sets the result and finishes, so home returns the like
        // and block status to the caller.
        if(id == android.R.id.home){
            setResultIntentActivity();
            finish();
        }
        // When isStatusBlock is 2, any selected item, home and report included, also shows the
        // block error toast further down.
        if(id == R.id.item_users_denunciar){
            denunciaShowDialog();
        }
        // The two block checks are separate ifs. The first one leaves isStatusBlock unchanged, so
        // they cannot both fire for one tap. The status changes only when the server answers the
        // block or unblock with success (setBloqueioUser), not when the dialog opens.
        if(isStatusBlock == 1) {
            if (id == R.id.item_users_bloquear) {
                bloqueioShowDialog(getString(R.string.profile_block_unlock_title), getString(R.string.profile_block_unlock_message));
            }
        }
        if(isStatusBlock == 0) {
            if (id == R.id.item_users_bloquear) {
                bloqueioShowDialog(getString(R.string.profile_block_block_title), getString(R.string.profile_block_block_message));
            }
        }
        if(isStatusBlock == 2) {
            Toast.makeText(getApplicationContext(), getString(R.string.profile_block_block_message_error), Toast.LENGTH_LONG).show();
        }

        return true;
    }

    /**
     * Creates the Retrofit wrapper the first time a request needs it, and reuses it after that.
     */
    private void getRetrofitApi(){
        if(apiRetrofit == null){
            apiRetrofit = new ApiRetrofit(this);
        }
    }

    private void setBloqueioUser(){

        getRetrofitApi();
        // Reuses the loaded user's own request map, so this is only reachable after a successful
        // profile load. Both ids are written over on each call.
        mUser.setAddDataRequest("user_id",mUser.getUserId());
        mUser.setAddDataRequest("my_user_id",SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()));

        final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().setProfileBloquear(
                mUser.getAddDataRequest()
        );

        //CALL INTERFACE
        Thread threadRunnable = new Thread(){
            public void run(){
                super.run();

                JsonResponse body = null;
                try {
                    // execute() blocks, so it runs on this worker thread. The result is handed to
                    // the runOnUiThread block, because views may only be touched on the main thread.
                    body = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final JsonResponse response = body;

                runOnUiThread(new Runnable() {
                    public void run() {
                        mJsonResponse = response;

                        //CALL METHOD
                        if(mJsonResponse != null) {
                            //SUCCESS
                            if (mJsonResponse.getStatus().equals("success") && mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                Toast.makeText(getApplicationContext(),
                                        mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                            }

                            // The block or unblock is done: the result and the menu take the new
                            // status.
                            if (mJsonResponse.getStatus().equals("success")) {
                                // Worked example: blocking from 0 gives 1, and unblocking from 1
                                // gives 0. Writing the value into mBlock as well means
                                // setResultIntentActivity reports the new status.
                                isStatusBlock = isStatusBlock == 1 ? 0 : 1;
                                mBlock.setIsStatusBlock(isStatusBlock);
                            }

                            // A non-zero finish flag sets the result, which also finishes the
                            // activity.
                            if (mJsonResponse.getFinish_activity() != 0) {
                                setResultIntentActivity();
                            }

                            //ERROR
                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                Toast.makeText(UsersProfileActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(getApplicationContext(), getString(R.string.splash_modal_server_error_message), Toast.LENGTH_LONG).show();
                        }

                        //CLOSE MODAL PROGRESS BAR
                        if (!isFinishing()) {
                            //ALERT DIALOG CLOSE
                            Utils.setmAlertDialogClose();
                        }
                    }
                });
            }

        };
        threadRunnable.start();

    }

    private void getAlertDialog(){
        // A new builder each time keeps the listeners and choice items of the block dialog and the
        // report dialog apart. Both dialogs are still stored in the one mDialog field.
        mAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogThemeRadiosLight);
    }

    public void bloqueioShowDialog(String title, String message){
        getAlertDialog();
        mAlertDialog.setTitle(title);
        mAlertDialog.setMessage(message);
        mAlertDialog.setCancelable(true);

        mAlertDialog.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The progress modal is opened before the request starts, and
                        // setBloqueioUser closes it when the answer arrives.
                        if (!isFinishing()) {
                            //ALERT DIALOG OPEN
                            Utils.setmAlertDialogOpen(UsersProfileActivity.this);
                        }
                        setBloqueioUser();
                    }
                });

        mAlertDialog.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }
        );

        mDialog = mAlertDialog.create();
        mDialog.show();
    }

    public void denunciaShowDialog(){
        getAlertDialog();
        mAlertDialog.setTitle(getString(R.string.profile_complaint_modal_title));

        final String[] items_denuncia = getResources().getStringArray(R.array.profile_array_users_profile_denuncia);
        // The radio list starts checked at positionDenuncia. That value is 0 after onResume and
        // after a cancel, and otherwise it is the last choice made.
        mAlertDialog.setSingleChoiceItems(items_denuncia, positionDenuncia, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                positionDenuncia = item;
            }

        });

        final String continue_ = getString(R.string.continue_);
        mAlertDialog.setPositiveButton(continue_, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The chosen index is passed as "complaint_type", together with the user id. It is
                // not sent if no profile is loaded or if the user id is 0.
                if(positionDenuncia != 0){

                    if (mUser != null && mUser.getUserId() != 0) {

                        Intent intent = new Intent(UsersProfileActivity.this, ComplaintActivity.class);
                        intent.putExtra("complaint_type", positionDenuncia);
                        intent.putExtra("user_id", mUser.getUserId());
                        startActivityForResult(intent, INTENT_COMPLAINT_RETURN);

                        isOpenComplaint = true;
                    }
                }else{
                    // Choosing the first entry closes the dialog and clears the state, just as
                    // Cancel does.
                    mDialog.dismiss();

                    isOpenComplaint = false;
                    positionDenuncia = 0;
                }

            }
        });

        // Back or a tap outside the dialog clears the choice in the same way as Cancel.
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                isOpenComplaint = false;
                positionDenuncia = 0;
            }
        });

        final String cancel = getString(android.R.string.cancel);
        mAlertDialog.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                isOpenComplaint = false;
                positionDenuncia = 0;
            }
        });

        mDialog = mAlertDialog.create();
        mDialog.show();

        // show() returns at once, so this runs as the dialog opens. The flag becomes true only
        // when Continue launches the complaint screen.
        isOpenComplaint = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Because isStatusBlock is static, resetting it here keeps the next profile screen from
        // starting with this user's block status.
        isStatusBlock = 0;

        if(mFacebookNativeMovalPost != null) {
            //DESTROY ADS
            mFacebookNativeMovalPost.modalNativeAdsDestroy();
        }

        // This runs only when the activity is destroyed without finishing, such as on a
        // configuration change.
        if(!isFinishing()) {
            //CANCEL ALERT DIALOG CLOSE - PROFILE
            Utils.setmCancelAlertDialogCloseActivity();
        }

        isOpenComplaint = false;

    }

    private void findView(){

        mRelativeLayoutProgressBar = findViewById(R.id.fg_users_profile_relative);
        // The progress overlay is shown from the start, and it is hidden only by alertRefrashClose
        // after a successful profile load.
        mRelativeLayoutProgressBar.setVisibility(View.VISIBLE);

        mOnline = findViewById(R.id.pf_txtOnline);
        mUserOnline = findViewById(R.id.profile_online);
        mUserOnline2 = findViewById(R.id.profile_online_name);

        aProcuraDe = findViewById(R.id.pf_aprocura);
        estadoCivil = findViewById(R.id.pf_estado_civil);
        religiao = findViewById(R.id.pf_religiao);
        profissao = findViewById(R.id.pf_profissao);
        escolaridade = findViewById(R.id.pf_escolaridade);
        altura = findViewById(R.id.pf_altura);
        sobreMim = findViewById(R.id.pf_sobre_mim);

        //BUTTONS
        buttonLike = findViewById(R.id.pf_button_like);
        buttonMessage = findViewById(R.id.pf_button_message);
        buttonBlockUser = findViewById(R.id.pf_block_user);

        mPremium = findViewById(R.id.pf_premium);
    }

    private void getExtraData(){
        //Get extra data do profile
        Bundle b = getIntent().getExtras();
        if(b != null){

            // getLong returns 0 when "userId" is missing, and that 0 is then sent as the requested
            // user id.
            userId = b.getLong("userId");
            userThumb = b.getString("userThumb");
            userName = b.getString("userName");

            mImage = findViewById(R.id.pf_image);
            mNameAge = findViewById(R.id.pf_txtName);
            mAge = findViewById(R.id.pf_age);
            mLocation = findViewById(R.id.pf_txtLocation);

            getProfileService();

        }
    }

    public void getProfileService(){

        getRetrofitApi();

        // A fresh Users object is used only to carry the request map for this call. mUser is
        // replaced by the server's user on success.
        Users user = new Users();
        user.setAddDataRequest("user_id",userId);
        user.setAddDataRequest("my_user_id",SharedPreferencesCustom.getPreferenceUserId(this));

        final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().getProfile(
                user.getAddDataRequest()
        );

        //CALL INTERFACE
        Thread threadRunnable = new Thread(){
            public void run(){
                super.run();

                JsonResponse body = null;
                try {
                    // mJsonResponse is a field shared by every request in this class. Each worker
                    // keeps its own answer and its posted UI runnable puts it there before reading.
                    body = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final JsonResponse response = body;

                runOnUiThread(new Runnable() {
                    public void run() {
                        mJsonResponse = response;

                        //CALL METHOD

                        //if offline server get abort
                        if(mJsonResponse == null) {
                            // Retries while the counter is 4 or less, each 2000 ms after a
                            // failure. Trace: counts 0 to 4 each allow one more call, so there are
                            // 5 retries and 6 requests in all. After the sixth fails, the counter
                            // is 5 and the overlay stays up. The counter is never reset.
                            updateRunnableReconnect = new Runnable() {
                                @Override
                                public void run() {
                                    // refreshing update data

                                    if (mCountServerReconnect <= 4) {
                                        mCountServerReconnect += 1;
                                        getProfileService();
                                    }

                                }
                            };
                            mHandlerReconnect = new Handler();
                            mHandlerReconnect.postDelayed(updateRunnableReconnect, 2000);
                        }else {

                            //SUCCESS
                            if (mJsonResponse.getStatus().equals("success")) {

                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(),
                                            mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                mToolbar.bringToFront();

                                mProfile = new ProfileUser();
                                mUser = new Users();
                                mLike = new Likes();
                                mBlock = new Blocks();
                                mPreferencesUser = new PreferencesUser();

                                // The success data supplies all five objects. Of them, only
                                // mPreferencesUser is checked for null, at the age-range step.
                                mUser = mJsonResponse.getSuccess_data().getUser();
                                mProfile = mJsonResponse.getSuccess_data().getProfile();
                                mLike = mJsonResponse.getSuccess_data().getLike();
                                mBlock = mJsonResponse.getSuccess_data().getBlock();
                                mPreferencesUser = mJsonResponse.getSuccess_data().getPreferencesUser();

                                // Level 3 and above shows the premium badge. The ad code treats
                                // level 2 and below as the accounts that see ads.
                                if(mUser.getUserLevel() >= 3){
                                    //FOR PREMIUM USERS
                                    mPremium.setVisibility(View.VISIBLE);
                                }else{
                                    //FOR FREE USERS
                                    mPremium.setVisibility(View.GONE);
                                }

                                // The server's thumbnail wins. If it has none, the thumbnail
                                // passed in the intent extras is loaded instead.
                                if (mUser.getUserThumb() != null) {
                                    Glide.with(getApplicationContext()).load(mUser.getUserThumb()).into(mImage);

                                }else{
                                    Glide.with(getApplicationContext()).load(userThumb).into(mImage);
                                }

                                if (mUser.getUserName() == null || mUser.getUserName().isEmpty()) {
                                    mNameAge.setText(getString(R.string.guest));
                                } else {
                                    // Only the first letter is upper-cased, so "ana" becomes
                                    // "Ana". The empty check above keeps substring(0, 1) from
                                    // throwing.
                                    String username = mUser.getUserName().substring(0, 1).toUpperCase() + mUser.getUserName().substring(1);
                                    mNameAge.setText(username);
                                }

                                mAge.setText(mUser.getUserAge() + " " + getString(R.string.years));

                                // The location row is hidden only when both city and state are
                                // null. If either is present, the text is built below.
                                if(mUser.getUserCity() == null && mUser.getUserState() == null){
                                    findViewById(R.id.pf_ll_txtLocation).setVisibility(View.GONE);
                                }

                                String utillLocation = mUser.getUserCity() != null ? mUser.getUserCity() : "";
                                // Examples: city "Lisbon" with state "LX" gives "Lisbon LX", city
                                // null with state "LX" gives "LX", and city "Lisbon" with state
                                // null gives "Lisbon".
                                String location = utillLocation + (mUser.getUserState() != null ? (mUser.getUserCity() != null && mUser.getUserCity() != "" ? " " + mUser.getUserState() : mUser.getUserState() ) : "");

                                mLocation.setText(location);

                                // With a last-access text, the status dot and text go in their own
                                // row. Without one, that row is hidden and the dot next to the
                                // name is shown instead. A non-zero online value picks the filled
                                // circle.
                                if (mUser.getUserLastaccess() != null) {

                                    if(mUser.getUserOnline() != 0){
                                        mUserOnline.setImageResource(R.drawable.pf_circle);
                                    }else{
                                        mUserOnline.setImageResource(R.drawable.pf_circle_outline);
                                    }

                                    mOnline.setText(mUser.getUserLastaccess());
                                    findViewById(R.id.pf_ll_online).setVisibility(View.VISIBLE);
                                }else{

                                    findViewById(R.id.pf_ll_online).setVisibility(View.GONE);
                                    mUserOnline2.setVisibility(View.VISIBLE);

                                    if(mUser.getUserOnline() != 0){
                                        mUserOnline2.setImageResource(R.drawable.pf_circle);
                                    }else{
                                        mUserOnline2.setImageResource(R.drawable.pf_circle_outline);
                                    }
                                }

                                // A genre-search value of 0 hides the whole row. Otherwise the
                                // text is the optional interest prefix, then the searched genre,
                                // then the optional age range.
                                if (mUser.getUserGenreSearch() != 0) {

                                    String a = "";
                                    // Interest values 0 and 7 get no prefix. Either a prefix or an
                                    // age range switches the row to vertical layout.
                                    if(mProfile.getProfileInteressado() != 0 && mProfile.getProfileInteressado() != 7 ) {
                                        a = mProfile.setValidaProfileInteressado(mProfile.getProfileInteressado(), getApplicationContext()) + " - ";
                                        ((LinearLayout) findViewById(R.id.pf_ll_aprocura_sub)).setOrientation(LinearLayout.VERTICAL);
                                    }

                                    if(mPreferencesUser != null && mPreferencesUser.getPreferencesAgeDe() != 0 && mPreferencesUser.getPreferencesAgeAte() != 0) {
                                        ((LinearLayout) findViewById(R.id.pf_ll_aprocura_sub)).setOrientation(LinearLayout.VERTICAL);
                                        String utils_ = getString(R.string.years);
                                        // With ages 25 and 35 this suffix is " - 25 a 35 "
                                        // followed by the localized years word. It is added only
                                        // when both ages are non-zero.
                                        String Aa = " - " + mPreferencesUser.getPreferencesAgeDe() + " a " + mPreferencesUser.getPreferencesAgeAte() + " " + utils_;

                                        aProcuraDe.setText(
                                                a + mProfile.setValidaProfileAprocuraDe(mUser.getUserGenreSearch(), getApplicationContext()) + Aa
                                        );
                                    }else {
                                        aProcuraDe.setText(
                                                a + mProfile.setValidaProfileAprocuraDe(mUser.getUserGenreSearch(), getApplicationContext())
                                        );
                                    }
                                } else{
                                    findViewById(R.id.pf_ll_aprocura).setVisibility(View.GONE);
                                }

                                // Each detail row follows the same rule: a 0 or null value hides
                                // the row, and any other value is turned into text by the matching
                                // ProfileUser method.
                                if (mProfile.getProfileEstadoCivil() != 0) {
                                    estadoCivil.setText(mProfile.setValidaProfileEstadoCivil(mProfile.getProfileEstadoCivil(), getApplicationContext()));
                                } else {
                                    findViewById(R.id.pf_ll_estado_civil).setVisibility(View.GONE);
                                }

                                if (mProfile.getProfileReligiao() != 0) {
                                    religiao.setText(mProfile.setValidaProfileReligiao(mProfile.getProfileReligiao(), getApplicationContext()));
                                } else {
                                    findViewById(R.id.pf_ll_religiao).setVisibility(View.GONE);
                                }

                                if (mProfile.getProfileProfissao() != null) {
                                    profissao.setText(mProfile.setValidaProfileProfissao(mProfile.getProfileProfissao(), getApplicationContext()));
                                } else {
                                    findViewById(R.id.pf_ll_profissao).setVisibility(View.GONE);
                                }

                                if (mProfile.getProfileEscolaridade() != 0) {
                                    escolaridade.setText(mProfile.setValidaProfileEscolaridade(mProfile.getProfileEscolaridade(), getApplicationContext()));
                                } else {
                                    findViewById(R.id.pf_ll_escolaridade).setVisibility(View.GONE);
                                }

                                if (mProfile.getProfileAltura() != 0) {
                                    altura.setText(mProfile.setValidaProfileAltura(mProfile.getProfileAltura()));
                                } else {
                                    findViewById(R.id.pf_ll_altura).setVisibility(View.GONE);
                                }

                                if (mProfile.getProfileSobreMim() != null) {
                                    sobreMim.setText(mProfile.setValidaProfileSobreMim(mProfile.getProfileSobreMim(), getApplicationContext()));
                                } else {
                                    findViewById(R.id.pf_ll_sobre_bim).setVisibility(View.GONE);
                                }

                                // getPhotosService reads mJsonResponse. It runs inside this same
                                // UI runnable, so no other request can replace that answer before
                                // the photos are read.
                                setMessageUser();
                                setLikeUser();
                                getPhotosService();

                                alertRefrashClose();

                                // Storing 1 before showing means the like and message showcase
                                // appears only on the first profile ever opened while the stored
                                // value is 0.
                                if(SharedPreferencesCustom.getPreferenceFancyShowCaseViewProfileLike(getApplicationContext()) == 0){
                                    SharedPreferencesCustom.setPreferenceFancyShowCaseViewProfileLike(getApplicationContext(), 1);

                                    final LinearLayout multipleViews = findViewById(R.id.pf_linear_layout_button_like_message);

                                    mFancyShowCaseView = new FancyShowCaseView.Builder(UsersProfileActivity.this)
                                            .focusOn(multipleViews)
                                            .customView(R.layout.layout_my_custom_view_showcase, new OnViewInflateListener() {
                                                @Override
                                                public void onViewInflated(View view) {
                                                    view.findViewById(R.id.btn_action_1).setOnClickListener(mClickListener);
                                                }
                                            })
                                            .closeOnTouch(true)
                                            .build();

                                    mFancyShowCaseView.show();

                                }

                                // Only statuses 1 and 2 are copied into isStatusBlock. Any other
                                // value leaves it at its current value, which is 0 after an
                                // earlier onDestroy.
                                if(mBlock.getIsStatusBlock() == 1) {
                                    isStatusBlock = mBlock.getIsStatusBlock();
                                    buttonBlockUser.setVisibility(View.VISIBLE);
                                    buttonBlockUser.setText(getString(R.string.profile_block_displays_title_me));
                                    findViewById(R.id.pf_linear_layout_button_like_message).setVisibility(View.GONE);
                                }else
                                    if(mBlock.getIsStatusBlock() == 2) {
                                        isStatusBlock = mBlock.getIsStatusBlock();
                                        buttonBlockUser.setVisibility(View.VISIBLE);
                                        buttonBlockUser.setText(getString(R.string.profile_block_displays_title_user));
                                        findViewById(R.id.pf_linear_layout_button_like_message).setVisibility(View.GONE);
                                    }

                                // If onCreateOptionsMenu has not run yet, mMenu is null and no
                                // items are added. Users above level 5 get no block or report
                                // items.
                                if(mMenu != null) {
                                    if(mUser.getUserLevel() <= 5) {
                                        getMenuInflater().inflate(R.menu.menu_users_profile, mMenu);
                                    }
                                }
                            }

                            // The error, finish and logout flags are checked whatever the status
                            // was, so a success answer can still finish the screen or log out.
                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                Toast.makeText(UsersProfileActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                            }

                            if (mJsonResponse.getFinish_activity() != 0) {
                                finish();
                            }

                            if(mJsonResponse.getDeslogar() != 0){
                                PresenterSettings.logout(UsersProfileActivity.this, UsersProfileActivity.this, false);
                            }

                        }
                    }
                });
            }

        };
        threadRunnable.start();

    }

    public void alertRefrashShow(){
        // The overlay is brought in front of the content so it covers the screen while the profile
        // loads.
        mRelativeLayoutProgressBar.bringToFront();
        mProgressBar = (ProgressBar) findViewById(R.id.pb_profile);
        mProgressBar.setVisibility(View.VISIBLE);

    }

    public void alertRefrashClose(){
        // Hides both the overlay and the bar. The bar is looked up again, so this works even if
        // alertRefrashShow was never called.
        mRelativeLayoutProgressBar.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_profile);
        mProgressBar.setVisibility(View.GONE);
    }

    private void setLikeUser(){

        // Shows the liked style only when the loaded like status is non-zero. Otherwise the button
        // keeps its layout look.
        if(mLike.getIsStatusLike() != 0){
            buttonLike.setImageResource(R.drawable.like_heart_fff);
            buttonLike.setBackgroundResource(R.drawable.round_shape_likes_hover);
        }

        buttonLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLikeExecute();
            }
        });

    }

    private void setLikeExecute(){

        // The like is applied before the server answers: the UI and mLike switch to liked at once,
        // and setLikeService rolls them back if the like fails. There is no path to remove an
        // existing like.
        if(mLike.getIsStatusLike() == 0){
            String is_like = getString(R.string.profile_like_is_like_title) + " " + mUser.getUserName();
            Toast.makeText(getApplicationContext(), is_like, Toast.LENGTH_SHORT).show();
            buttonLike.setImageResource(R.drawable.like_heart_fff);
            buttonLike.setBackgroundResource(R.drawable.round_shape_likes_hover);
            mLike.setIsStatusLike(1);
            like_is_back = 1;
            setLikeService();
        }else{
            String is_exists_like = getString(R.string.profile_like_is_exists_like_title) + " " + mUser.getUserName();
            Toast.makeText(getApplicationContext(), is_exists_like, Toast.LENGTH_SHORT).show();
        }

    }

    private void setLikeService(){

        getRetrofitApi();
        Users users = new Users();
        users.setAddDataRequest("user_id",mUser.getUserId());
        users.setAddDataRequest("my_user_id",SharedPreferencesCustom.getPreferenceUserId(this));
        // Every like sent from here uses like_type 1.
        users.setAddDataRequest("like_type",1);
        users.setAddDataRequest("like_is_back",like_is_back);
        final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().setProfileLike(
                users.getAddDataRequest()
        );

        Thread threadRunnable = new Thread(){
            public void run(){
                super.run();
                JsonResponse body = null;
                try {
                    body = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final JsonResponse response = body;

                runOnUiThread(new Runnable() {
                    public void run() {
                        mJsonResponse = response;
                        if(mJsonResponse != null) {
                            if (mJsonResponse.getStatus().equals("success")) {
                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getApplicationContext(),
                                            mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                mMatch = new Match();
                                // The match comes from the success data. A match value of 1 turns
                                // the success contact into the matched user's name, id and
                                // thumbnail.
                                mMatch = mJsonResponse.getSuccess_data().getMatch();
                                if(mMatch != null){
                                    if(mMatch.getIsMatch() == 1){
                                        Contacts contact = new Contacts();
                                        contact = mJsonResponse.getSuccess_data().getContact();
                                        contact.setUserId(mUser.getUserId());
                                        contact.setUserName(mUser.getUserName());
                                        contact.setUserThumb(mUser.getUserThumb());

                                        // While the match screen is open, new matches are queued
                                        // in the static list of MatchFragment, and duplicates are
                                        // judged by Contacts.equals. Otherwise the match screen is
                                        // started with the contact as its extra.
                                        if(ItsMatchActivity.isOpenItsMatchActivity) {
                                            if (MatchFragment.mItsMatchContact == null) {
                                                MatchFragment.mItsMatchContact = new ArrayList<>();
                                            }

                                            if (!MatchFragment.mItsMatchContact.contains(contact)) {
                                                MatchFragment.mItsMatchContact.add(contact);
                                            }
                                        }else {
                                            Intent intent = new Intent(UsersProfileActivity.this, ItsMatchActivity.class);
                                            intent.putExtra("mContact", contact);
                                            startActivity(intent);
                                        }

                                    }
                                }

                            }

                            if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                            }

                            //ADD PHOTO NO EXISTS PROFILE
                            if(mJsonResponse.getIsNoExistsUserThumb() != 0){

                                // A server flag saying the viewer has no profile photo makes the
                                // like fail. The photo prompt opens, and the button and mLike go
                                // back to not liked.
                                if (!UsersProfileActivity.this.isFinishing()) {
                                    Utils.addPhotoProfile(UsersProfileActivity.this, mUser.getUserThumb(), mUser.getUserName());
                                }

                                buttonLike.setImageResource(R.drawable.like_heart_777);
                                buttonLike.setBackgroundResource(R.drawable.round_shape_likes);
                                mLike.setIsStatusLike(0);
                            }

                            if(mJsonResponse.getOpen_activity_plans() != null){
                                // A plans flag undoes the like in the same way, then opens the
                                // plans screen.
                                buttonLike.setImageResource(R.drawable.like_heart_777);
                                buttonLike.setBackgroundResource(R.drawable.round_shape_likes);
                                mLike.setIsStatusLike(0);

                                Intent i = new Intent(UsersProfileActivity.this, PlansActivity.class);
                                startActivity(i);
                            }

                            if(mJsonResponse.getDeslogar() != 0){
                                PresenterSettings.logout(UsersProfileActivity.this, UsersProfileActivity.this, false);
                            }
                        }else{
                            // No answer: the like was not made, so it is rolled back as above.
                            Toast.makeText(getApplicationContext(), getString(R.string.splash_modal_server_error_message), Toast.LENGTH_LONG).show();
                            buttonLike.setImageResource(R.drawable.like_heart_777);
                            buttonLike.setBackgroundResource(R.drawable.round_shape_likes);
                            mLike.setIsStatusLike(0);
                        }
                    }
                });
            }
        };
        threadRunnable.start();

    }

    private void setMessageUser() {

        buttonMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                modalSendMessage();

            }
        });

    }

    private void sendMessageService(final String message){

        // The flag is set before the request is built and is cleared only on the UI thread, so a
        // second tap during a send does nothing.
        if(!mPauseService) {

            mPauseService = true;

            getRetrofitApi();
            Users users = new Users();
            users.setAddDataRequest("user_id", mUser.getUserId());
            users.setAddDataRequest("my_user_id", SharedPreferencesCustom.getPreferenceUserId(this));
            users.setAddDataRequest("box_text", message);

            final Call<JsonResponse> callUser = apiRetrofit.getRetrofit().setProfileMessage(
                    users.getAddDataRequest()
            );

            Thread threadRunnable = new Thread() {
                public void run() {
                    super.run();
                    JsonResponse body = null;
                    try {
                        body = callUser.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final JsonResponse response = body;

                    runOnUiThread(new Runnable() {
                        public void run() {
                            mJsonResponse = response;

                            // The flag is cleared before anything else, so a missing answer also
                            // allows the next send.
                            mPauseService = false;

                            if (mJsonResponse != null) {

                                if (mJsonResponse.getStatus().equals("success")) {

                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_SHORT).show();
                                    }

                                    //SHOW FACEBOOK MODAL ADS
                                    if(!UsersProfileActivity.this.isFinishing()) {
                                        // A new modal ad object replaces any earlier one.
                                        // onDestroy releases only the last one stored here.
                                        mFacebookNativeMovalPost = new FacebookNativeModalPost();
                                        mFacebookNativeMovalPost.setKeyAd(getString(R.string.facebook_app_id_nativo_modal_message_profile));
                                        mFacebookNativeMovalPost.modalNativeAds(UsersProfileActivity.this);
                                    }
                                }

                                //ADD PHOTO NO EXISTS PROFILE
                                if(mJsonResponse.getIsNoExistsUserThumb() != 0){
                                    // The no-photo, verify, logout, plans, wait and finish flags
                                    // are each acted on independently, in this order, and whatever
                                    // the status.
                                    if (!UsersProfileActivity.this.isFinishing()) {
                                        Utils.addPhotoProfile(UsersProfileActivity.this, mUser.getUserThumb(), mUser.getUserName());
                                    }
                                }

                                //VERIFY PROFILE
                                if(mJsonResponse.getIs_verify_profile() != 0){
                                    if (!UsersProfileActivity.this.isFinishing()) {
                                        Utils.addVerifyProfile(UsersProfileActivity.this, mUser.getUserThumb(), mUser.getUserName());
                                    }
                                }

                                //LOGOUT
                                if(mJsonResponse.getDeslogar() != 0){
                                    PresenterSettings.logout(UsersProfileActivity.this, UsersProfileActivity.this, false);
                                }

                                if(mJsonResponse.getOpen_activity_plans() != null){
                                    Intent i = new Intent(UsersProfileActivity.this, PlansActivity.class);
                                    startActivity(i);
                                }

                                //MODAL ACTIVITY WAIT
                                if(mJsonResponse.getIs_message_wait() != 0){
                                    // A non-zero wait flag opens the plans message modal with the
                                    // user's thumbnail.
                                    Utils.modalOpenPlansMessage(UsersProfileActivity.this, mUser.getUserThumb());
                                }

                                //FINISH ACTIVITY
                                if (mJsonResponse.getFinish_activity() != 0) {
                                    finish();
                                }

                                if (mJsonResponse.getStatus().equals("error") && mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(UsersProfileActivity.this, mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }

                            }else{
                                Toast.makeText(getApplicationContext(), getString(R.string.splash_modal_server_error_message), Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                }

            };
            threadRunnable.start();
        }

    }

    public void montarCardView(){
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list_photos);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Two columns, vertical. Nested scrolling is off so the grid scrolls with its parent
        // instead of on its own.
        RecyclerView.LayoutManager lMan = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(lMan);

        //MontarCardView
        mPhotosListAdapter = new PhotosListAdapter(this, mListObject);
        // Each call makes a new adapter over mListObject and sets this activity as its click
        // target.
        mRecyclerView.setAdapter(mPhotosListAdapter);
        mPhotosListAdapter.setPhotosInterface(this);
    }

    private void getPhotosService(){

        montarCardView();
        // The photos come from the profile answer itself, so this must run while mJsonResponse
        // still holds that answer.
        if (mJsonResponse.getSuccess_data().getPhotos() != null) {
            for (Photos photos : mJsonResponse.getSuccess_data().getPhotos()) {
                mPhotosListAdapter.addListItem(photos);
            }
        }

        // Tapping the main image opens the full photo only when the server sent a thumbnail, and
        // the fallback from the intent is never opened.
        if(mUser.getUserThumb() != null) {
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UsersProfileActivity.this, ProfilePhotoshowActivity.class);
                    intent.putExtra("photoImage", mUser.getUserThumb());
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void clickPhotoImage(View view, int position) {
        Intent intent = new Intent(this, GalleryActivity.class);
        // The cast is needed for putExtra; the list and its items must be serializable for the
        // extra to be written.
        intent.putExtra("photos_List", (Serializable) mListObject);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void showNativeAd() {

        //SHOW ADS
        if(SharedPreferencesCustom.getPreferenceUserLevel(this) <=2) {

            // Only accounts of level 2 or lower request a native ad. A failed load does nothing,
            // so the container stays hidden.
            AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.admob_app_id_native_profile))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            // The container starts hidden and is shown only when an ad arrives.
                            // Each loaded ad inflates a new view into it.
                            nativeAdContainer = findViewById(R.id.native_ad_container);

                            nativeAdContainer.setVisibility(View.VISIBLE);

                            LayoutInflater inflater = LayoutInflater.from(UsersProfileActivity.this);
                            // Inflate the Ad view.
                            adView = (UnifiedNativeAdView) inflater
                                    .inflate(R.layout.google_native_ad_layout_profile, nativeAdContainer, false);
                            nativeAdContainer.addView(adView);

                            // Icon and blurred background image views
                            ImageView mImageViewIcon = adView.findViewById(R.id.native_ad_icon);
                            ImageView mImageViewImage = adView.findViewById(R.id.native_ad_image);

                            // Set other ad assets.
                            adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
                            TextView titleView = adView.findViewById(R.id.native_ad_title);
                            TextView bodyView = adView.findViewById(R.id.native_ad_body);
                            adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
                            Button ctaView = adView.findViewById(R.id.native_ad_call_to_action);

                            titleView.setText(nativeAd.getHeadline());
                            bodyView.setText(nativeAd.getBody());
                            ctaView.setText(nativeAd.getCallToAction());

                            NativeAd.Image iconAd = nativeAd.getIcon();
                            Drawable drawable = null;
                            Uri uriImagge = null;

                            if (iconAd != null) {
                                mImageViewIcon.setImageDrawable(iconAd.getDrawable());
                            }

                            // When there is no icon, the first ad image fills the icon slot. The
                            // blurred background uses the icon's URI first, then that image's URI,
                            // with radius 15. Any exception is logged and the rest still runs.
                            try {
                                //ADS IMAGE
                                if(nativeAd.getImages() != null && nativeAd.getImages().size() > 0){
                                    drawable = nativeAd.getImages().get(0).getDrawable();
                                    uriImagge = nativeAd.getImages().get(0).getUri();
                                    if (iconAd == null && drawable != null) {
                                        mImageViewIcon.setImageDrawable(drawable);
                                    }
                                }

                                if(iconAd != null || drawable != null) {
                                    MultiTransformation multiTransformation = new MultiTransformation(
                                            new BlurTransformation(getApplicationContext(), 15)
                                    );
                                    Glide.with(getApplicationContext())
                                            .load(iconAd != null ? iconAd.getUri() : uriImagge)
                                            .apply(RequestOptions.bitmapTransform(multiTransformation)).into(mImageViewImage);
                                }

                            } catch (Exception e) {
                                Log.d("TAGTAGTAG", "PROFILE ADS: " + e.getMessage());
                            }

                            // setNativeAd is called after the assets and the headline and
                            // call-to-action views are set.
                            adView.setNativeAd(nativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .build();

            // An empty FacebookExtras bundle is attached for the mediation adapter.
            Bundle extras = new FacebookExtras()
                    .build();

            adLoader.loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                    .build());
        }
    }

    private void modalSendMessage(){

        // The layout is inflated with no parent because the dialog supplies one through setView.
        View modal = LayoutInflater.from(this).inflate(R.layout.modal_send_message, null);

        ImageView modalClose = modal.findViewById(R.id.modal_message_button_close);
        final ImageView mMessageImage = modal.findViewById(R.id.modal_message_image);
        Button mMessageButton = modal.findViewById(R.id.modal_message_button);
        final EditText mMessageText = modal.findViewById(R.id.modal_message_text);
        TextView mMessageName = modal.findViewById(R.id.modal_message_name);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SendMessageDialog);

        builder.setView(modal);
        builder.setCancelable(true);

        // This local dialog hides the mDialog field, so the close and send buttons dismiss this
        // modal and leave the other dialogs alone.
        final AlertDialog mDialog = builder.create();
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Asks for the keyboard to show as the modal opens, so the text field can be typed in at
        // once.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();

        // The thumbnail and the capitalised name follow the same fallbacks as the profile header.
        if (mUser.getUserThumb() != null) {
            Glide.with(getApplicationContext()).load(mUser.getUserThumb()).into(mMessageImage);
        }else{
            Glide.with(getApplicationContext()).load(userThumb).into(mMessageImage);
        }

        if (mUser.getUserName() == null || mUser.getUserName().isEmpty()) {
            mMessageName.setText(getString(R.string.guest));
        }else {
            String name_ = mUser.getUserName().substring(0, 1).toUpperCase() + mUser.getUserName().substring(1);
            mMessageName.setText(name_);
        }

        modalClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text only shows a toast and leaves the modal open. Any other text closes
                // it and is sent as "box_text".
                if(!mMessageText.getText().toString().equals("") && mMessageText.getText().toString() != "") {
                    mDialog.dismiss();

                    sendMessageService(mMessageText.getText().toString());

                    try {
                        // Failures while hiding the keyboard are logged and do not affect the send
                        // that has already started.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    } catch (Exception e) {
                        Log.d("MESSAGE_READ", "Erro ao fechar o teclado: " + e.getMessage());
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getString(R.string.message_read_edit_text), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void setResultIntentActivity(){
        // Each status is added only when its object was loaded. Before a profile load the intent
        // carries neither extra, but it still returns RESULT_OK.
        Intent intent = new Intent();
        if(mBlock != null){
            intent.putExtra("getIsStatusBlock", mBlock.getIsStatusBlock());
        }

        if(mLike != null){
            intent.putExtra("is_status_like", mLike.getIsStatusLike());
        }

        // The result and finish are done together, so every caller of this method also ends the
        // activity.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed(){

        // Without a loaded profile no result is set, and back ends the screen with the default
        // result.
        if(mUser != null) {
            setResultIntentActivity();
        }
        super.onBackPressed();
    }

    private void setAdvertNativeApp(){

        //SHOW ADS
        if(SharedPreferencesCustom.getPreferenceUserLevel(this) <=2) {

            // Same level rule as the AdMob path: only accounts of level 2 or lower try the app's
            // own advert.
            final PresenterAdvert presenterAdvert = new PresenterAdvert(this);
            presenterAdvert.setAdvertListener(new AdvertInterface() {
                @Override
                public void onAdvertAdLoaded(final Advert advert) {
                    // Each loaded advert inflates a new view into the container and shows the
                    // container, just like the AdMob path.
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    nativeAdContainer.setVisibility(View.VISIBLE);

                    RelativeLayout adView = (RelativeLayout ) LayoutInflater.from(UsersProfileActivity.this)
                            .inflate(R.layout.native_app_ad_layout_profile, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);

                    // Locate the view that the ad assets will be placed in
                    ImageView headlineCoachMark = adView.findViewById(R.id.native_ad_icon);
                    ImageView bodyCoachMark = adView.findViewById(R.id.native_ad_image);
                    TextView headlineTextView = adView.findViewById(R.id.native_ad_title);
                    TextView callToActionTextView = adView.findViewById(R.id.native_ad_body);
                    Button titleAdCoachMar = adView.findViewById(R.id.native_ad_call_to_action);

                    if (advert.getAdvert_title() != null) {
                        headlineTextView.setText(advert.getAdvert_title());
                    }

                    if (advert.getAdvert_subtitle() != null) {
                        callToActionTextView.setText(advert.getAdvert_subtitle());
                    }

                    if (advert.getAdvert_call_to_action() != null) {
                        titleAdCoachMar.setText(advert.getAdvert_call_to_action());
                    }

                    if (advert.getAdvert_logo() != null) {
                        Glide.with(getApplicationContext())
                                .load(advert.getAdvert_logo())
                                .into(headlineCoachMark);
                    }

                    if (advert.getAdvert_image() != null) {

                        // The advert image is shown blurred with radius 30, stronger than the 15
                        // used for AdMob images.
                        MultiTransformation multiTransformation = new MultiTransformation(
                                new BlurTransformation(getApplicationContext(), 30)
                        );
                        Glide.with(getApplicationContext())
                                .load(advert.getAdvert_image())
                                .apply(RequestOptions.bitmapTransform(multiTransformation)).into(bodyCoachMark);

                    }

                    // Icon, title, subtitle and button are registered as clickable; the blurred
                    // image is not.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(headlineCoachMark);
                    clickableViews.add(headlineTextView);
                    clickableViews.add(callToActionTextView);
                    clickableViews.add(titleAdCoachMar);
                    // Register the native ad view and clickable views
                    presenterAdvert.registerViewForInteraction(adView, clickableViews);
                }

                @Override
                public void onAdvertError() {
                    // Storing 1 makes onCreate use AdMob directly from then on. AdMob is then
                    // tried for this screen as well.
                    if(SharedPreferencesCustom.getPreferenceAdsVerifyDatabase(UsersProfileActivity.this) == 0){
                        SharedPreferencesCustom.setPreferenceAdsVerifyDatabase(UsersProfileActivity.this, 1);
                    }
                    showNativeAd();
                }

                @Override
                public void onAdvertMediaDownloaded() {

                }

                @Override
                public void onAdvertLoggingImpression() {

                }

                @Override
                public void onAdvertAdClicked() {

                }

            });
            presenterAdvert.loadAdvert();

        }
    }


    /**
     * Attached to the action button of the showcase's custom view. It assumes the showcase was
     * built before that button exists.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFancyShowCaseView.hide();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one. Returning from the complaint screen also
        // resets the report choice to the first entry.
        setAdsShow();

        positionDenuncia = 0;

    }

    private void setAdsShow(){

        //SHOW ADS
        if(SharedPreferencesCustom.getPreferenceUserLevel(getApplicationContext()) <=2) {
            // A counter kept in preferences: each resume below 10 adds 1. Starting from 0, the
            // eleventh resume finds 10, resets the counter to 0 and shows an interstitial.
            if (SharedPreferencesCustom.getPreferenceAdsShowProfile(getApplicationContext()) >= 10) {
                SharedPreferencesCustom.setPreferenceAdsShowProfile(getApplicationContext(), 0);

                GoogleAdmobInterstitialAd.setGoogleInterstitialAd(getApplicationContext(), getString(R.string.admob_app_id_interstitialad_profile));

            }else{
                SharedPreferencesCustom.setPreferenceAdsShowProfile(getApplicationContext(), SharedPreferencesCustom.getPreferenceAdsShowProfile(getApplicationContext())+1);
            }
        }

    }

    /**
     * Required by PhotosInterface or MyProfileInterface; this screen does nothing for them.
     */
    @Override
    public void setIntentUpload(Bitmap mBitmap) {

    }

    @Override
    public void setFinish() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, so the result from the complaint screen, under
        // INTENT_COMPLAINT_RETURN, changes nothing on this screen.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These lifecycle overrides only call the superclass; ad counting and report reset happen in
     * onResume, and cleanup in onDestroy.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
