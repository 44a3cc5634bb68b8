/*
 * Shows a swipeable stack of user cards, loads them from the server page by page, and sends a like
 * or dislike for each user card swiped away. onCreateView builds the views and the ApiRetrofit
 * client, then getUsersServices loads the first page. The fling listener set up in
 * getAdapterFragment fetches the next page through getUsersServicesScroll when three cards remain,
 * and calls setLikeService as each user card leaves. Network calls run on a plain background
 * thread and pass their result back to the UI thread through a shared response field, which the UI
 * step reads and then nulls. A failed load records a retry mode that onResume or the reconnect
 * button replays.
 */
package com.belnevel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.belnevel.R;
import com.belnevel.activity.ItsMatchActivity;
import com.belnevel.activity.MatchActivity;
import com.belnevel.activity.PlansActivity;
import com.belnevel.activity.SearchActivity;
import com.belnevel.activity.UsersProfileActivity;
import com.belnevel.adapters.MatchAdapter;
import com.belnevel.admob.GoogleAdmobInterstitialAd;
import com.belnevel.facebook.FacebookNativeModal;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.MatchInterface;
import com.belnevel.interfaces.NavigationDrawer;
import com.belnevel.library.match.SwipeFlingAdapterView;
import com.belnevel.model.Contacts;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Match;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.presenter.permission.PresenterLocation;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import retrofit2.Call;

/**
 * Implements MatchInterface and registers itself on the adapter, so the card's own buttons can
 * trigger likeRight, likeLeft and likeBack here.
 */
public class MatchFragment extends Fragment implements MatchInterface{

    private View mView;
    private NavigationDrawer mNavigationDrawer;
    private FancyShowCaseView mFancyShowCaseView;
    private Button mButtonEmpty;
    private Handler mHandler;
    private SwipeFlingAdapterView flingContainer;
    private MatchAdapter mUserAdapter;
    /**
     * Backing list of the card stack, handed to MatchAdapter by reference; position 0 is always
     * the top card, and it may hold Users as well as ad objects.
     */
    private List<Users> mListObject = new ArrayList<Users>();
    /**
     * Scratch copy used only by likeBack to rebuild the stack with the previous card put back on
     * top.
     */
    private List<Users> mListObjectBack = new ArrayList<Users>();
    private ApiRetrofit mApiRetrofit;
    private JsonResponse mJsonResponse;
    private JsonResponse mJsonResponseLike;
    private LinearLayout mNotInternetLinearLayout;
    private Button mNotInternetButton;
    private ProgressBar mProgressBar;
    private LinearLayout mRelativeLayoutEmpty;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The user on the card most recently removed from the top or clicked; the fling exit callbacks
     * send the like request for this user.
     */
    private Users mUsers;
    /**
     * The last swiped user, kept for a single undo; likeBack sets it to null, so a second undo
     * needs another swipe first.
     */
    private Users mUsersBack;
    private Match mMatch = null;
    public static List<Contacts> mItsMatchContact;
    private Menu menu;
    /**
     * When true, the near-empty trigger does not fetch more pages; set while a page request is in
     * flight and after the server reports an error, and cleared after a successful page.
     */
    private boolean mPauseScroll = false;
    /**
     * Page size used to advance the offset sent to the server.
     */
    private int mPageLimit = 10;
    /**
     * Offset for the next page: 0 before the first load, set to 10 after it, then 20, 30 and so on
     * after each further page.
     */
    private int mPageOffset = 0;

    /**
     * Cursor values copied from the last user of the latest page and sent back as last_user_id,
     * last_date, last_distance and last_date_offset when the next page is requested.
     */
    private long mPageLastId = 0;
    private String mPageLastDate = null;
    private int mPageLastTime = 0;
    private double mPageDistance = 0.0d;
    private String mPageDateOffset = null;
    /**
     * Request code for opening a user's profile from a card click; its result can trigger an
     * automatic right swipe.
     */
    private final int ON_ACTIVITY_RESULT_PROFILE_LIKE = 99;
    /**
     * Request code for the search settings screen; a non-zero is_update_list in its result reloads
     * the first page.
     */
    private final int RESULT_PREFERENCES_USER = 98;
    /**
     * is_status_like set to 1 from the profile screen makes the next card exit skip the like
     * request once; like_is_back is 1 only for the first swipe after an undo and is sent with that
     * like request.
     */
    private int is_status_like = 0, like_is_back = 0;
    /**
     * Static so the location presenter created by updateData outlives this instance; permission
     * and activity results are forwarded to it while it is set.
     */
    public static PresenterLocation mPresenterLocation;
    /**
     * Retry mode after a failed load: 0 means none, 1 retries the first-page load and 2 retries
     * the next-page load, both replayed in onResume.
     */
    private int mTypeServerReconnect = 0;
    NativeAd mNativeAd;

    public static boolean isOpenActivityPlans = true;

    public MatchFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view tree and caches the widgets. The Retrofit client must exist before
     * getUsersServices runs, because the request is built from mApiRetrofit. mNavigationDrawer
     * comes from a static activity field and may be null, so every later use checks it first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.old_fragment_match, container, false);

        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called, and the tune button would not appear.
        setHasOptionsMenu(true);

        mNavigationDrawer = MatchActivity.mMatchActivity;

        mNotInternetLinearLayout = (LinearLayout) mView.findViewById(R.id.not_internet_ll);
        mNotInternetButton = (Button) mView.findViewById(R.id.not_internet_button);

        mRelativeLayoutEmpty = (LinearLayout) mView.findViewById(R.id.users_relativelayoutempty);
        mButtonEmpty = (Button) mView.findViewById(R.id.users_empty_button);
        // The button shown with the empty-results layout opens the search settings, so the user
        // can widen the criteria and trigger a reload.
        mButtonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearch();
            }
        });

        flingContainer = (SwipeFlingAdapterView) mView.findViewById(R.id.frame);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_match);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.sr_match);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

        getRetrofit();

        getUsersServices();

        return mView;
    }

    /**
     * Shows a one-screen showcase built from a custom layout; the screen closes on any touch, or
     * through its action button, which calls mClickListener.
     */
    private void demo() {
        mFancyShowCaseView = new FancyShowCaseView.Builder(getActivity())
                .customView(R.layout.layout_match_showcase, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        view.findViewById(R.id.btn_action_1).setOnClickListener(mClickListener);
                    }
                })
                .closeOnTouch(true)
                .build();
        mFancyShowCaseView.show();
    }

    /**
     * Hides the showcase created by demo; it needs mFancyShowCaseView to be built first.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFancyShowCaseView.hide();
        }
    };

    /**
     * Opens the search settings for a result, so onActivityResult can tell whether the list must
     * be reloaded.
     */
    private void getSearch() {
        startActivityForResult(new Intent(getActivity(), SearchActivity.class), RESULT_PREFERENCES_USER);
    }

    /**
     * Forwards the result to the location presenter first, so its own request codes are handled
     * whatever this fragment does. On RESULT_OK from search, a non-zero is_update_list shows the
     * progress bar and reloads page one. From a profile, a non-zero is_status_like swipes the top
     * card right, but only if cards remain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mPresenterLocation != null)
            mPresenterLocation.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == RESULT_PREFERENCES_USER) {

                int is_update_list = data.getIntExtra("is_update_list", 0);
                if (is_update_list != 0) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    getUsersServices();
                }
            } else {

                if (requestCode == ON_ACTIVITY_RESULT_PROFILE_LIKE) {

                    is_status_like = data.getIntExtra("is_status_like", 0);

                    // The right swipe goes through the normal exit callback. When the flag is
                    // exactly 1, that callback clears the flag and sends no like request; for any
                    // other non-zero value it still sends the request.
                    if (is_status_like != 0 && mListObject != null && mListObject.size() > 0) {
                        likeRight();
                    }
                }
            }
        }
    }

    /**
     * Passes permission results straight to the location presenter when one exists, since that
     * presenter made the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPresenterLocation != null)
            mPresenterLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Tints the tune icon dark grey, used while the list is empty or unreachable. mutate() gives
     * this menu its own drawable state, so the tint does not spread to other users of the same
     * icon resource.
     */
    private void changeMenuColorBlack(){
        if(menu != null){

            MenuItem item = menu.findItem(R.id.item_tune_match);
            Drawable drawable = item.getIcon();
            if(drawable != null) {
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.color444), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Tints the tune icon white once a page has loaded; it checks isAdded because getResources
     * needs an attached fragment, and it can run from a delayed network callback.
     */
    private void changeMenuColorWhile(){

        if(menu != null && isAdded()){

            MenuItem item = menu.findItem(R.id.item_tune_match);
            if(getActivity() != null && isAdded()) {
                Drawable drawable = item.getIcon();
                if (drawable != null) {
                    drawable.mutate();
                    drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    /**
     * Clears whatever the activity has already added before inflating the match menu, so only this
     * menu shows, then applies the dark tint until data arrives.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        menu.clear();

        this.menu = menu;
        inflater.inflate(R.menu.match_menu, menu);

        changeMenuColorBlack();

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the tune item is handled here; returning false for the rest lets the activity or other
     * fragments handle them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.item_tune_match:
                getSearch();
                return true;

            default:
                return false;
        }
    }

    private void getRetrofit() {
        mApiRetrofit = new ApiRetrofit(getActivity());
    }

    /**
     * Loads the first page, with all cursor fields reset to zero or null. On success the list and
     * adapter are rebuilt from scratch, so a reload after search or retry replaces the stack
     * instead of appending to it. On error the empty layout shows and paging pauses. A null body
     * or an IOException leads to the reconnect layout.
     */
    private void getUsersServices() {

        mSwipeRefreshLayout.setRefreshing(true);
        Users mUser = new Users();
        mUser.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
        mUser.setAddDataRequest("last_user_id", 0);
        mUser.setAddDataRequest("last_date", null);
        mUser.setAddDataRequest("last_time", 0);
        mUser.setAddDataRequest("last_offset", 0);
        mUser.setAddDataRequest("last_distance", 0);
        mUser.setAddDataRequest("last_date_offset", null);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListMatchs(mUser.getAddDataRequest());

        // execute() is blocking, so it runs off the main thread; the result is stored in the
        // shared mJsonResponse field and read back on the UI thread.
        new Thread() {
            public void run() {
                super.run();

                try {
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The fragment may have been detached while the request ran; without an activity
                // there is no UI thread to post to, so the result is dropped.
                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mJsonResponse == null) {
                            buttonReconnectServer();
                        } else {
                            mTypeServerReconnect = 0;
                            if (mJsonResponse.getStatus().equals("success")) {

                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                // A new adapter is created over the cleared list, and the old card
                                // views are removed before the new users are added.
                                mListObject.clear();
                                getAdapterFragment();

                                flingContainer.removeAllViewsInLayout();

                                mRelativeLayoutEmpty.setVisibility(View.GONE);

                                mNotInternetLinearLayout.setVisibility(View.GONE);

                                mProgressBar.setVisibility(View.VISIBLE);

                                if(mNavigationDrawer != null) {
                                    mNavigationDrawer.changeMenuColorWhile();
                                    changeMenuColorWhile();
                                }

                                // After the loop the cursor fields hold the last user's values;
                                // with an empty user_arr they keep the values from earlier pages.
                                for (Users mUser : mJsonResponse.getSuccess_data().getUser_arr()) {
                                    mPageLastId = mUser.getUserId();
                                    mPageLastDate = mUser.getUserLastaccess();
                                    mPageDistance = mUser.getUserDistance();
                                    mPageDateOffset = mUser.getUserDateOffset();
                                    mUserAdapter.addListDataSetChanged(mUser);
                                }

                                mPauseScroll = false;
                                // The next-page request starts after the first page: offset 10
                                // with the default limit.
                                mPageOffset = mPageLimit;
                            }

                            if (mJsonResponse.getStatus().equals("error")) {

                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }

                                mPauseScroll = true;
                                mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                mProgressBar.setVisibility(View.GONE);

                                if(mNavigationDrawer != null) {
                                    mNavigationDrawer.changeMenuColorBlack();
                                    changeMenuColorBlack();
                                }
                            }

                            // While the location preference is still 0, the location prompt is
                            // scheduled one second later through updateData instead of appearing
                            // over the list at once.
                            if (SharedPreferencesCustom.getPreferencePermissionLocation(getActivity()) == 0) {

                                if (updateData != null) {
                                    mHandler = new Handler();
                                    mHandler.postDelayed(updateData, 1000);
                                }
                            }
                        }

                        // Runs on every path, including the reconnect path, and clears the shared
                        // response so a later request starts from null.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mJsonResponse = null;
                    }
                });
            }
        }.start();
    }

    // Waits until the native ad modal is closed before asking for the location permission
    private final Runnable updateData = new Runnable() {
        // Checks again every second until the native ad modal flag is false, then claims that flag
        // and stores preference 1 so the prompt happens only once. It then creates the static
        // location presenter and requests the location. Once the preference is non-zero, any
        // pending re-posts are cancelled.
        public void run() {

            if(getActivity() == null)
                return;

            if(SharedPreferencesCustom.getPreferencePermissionLocation(getActivity()) == 0){

                if(!FacebookNativeModal.mFacebookNativeModalIsOpen){

                    FacebookNativeModal.mFacebookNativeModalIsOpen = true;

                    SharedPreferencesCustom.setPreferencePermissionLocation(getActivity(), 1);
                    mPresenterLocation = new PresenterLocation(getActivity());
                    mPresenterLocation.getLocation();

                    if(mHandler != null)
                        mHandler.removeCallbacksAndMessages(null);

                }else{

                    if(mHandler != null)
                        mHandler.postDelayed(updateData, 1000);
                }

            }else{

                if(mHandler != null)
                    mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Fetches the next page with the saved cursor and offset, and appends its users after the
     * current cards. mPauseScroll is set at the start, so onAdapterAboutToEmpty cannot start a
     * second request while this one is in flight.
     */
    private void getUsersServicesScroll() {

        mPauseScroll = true;

        mSwipeRefreshLayout.setRefreshing(true);

        Users mUser = new Users();
        mUser.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
        mUser.setAddDataRequest("last_user_id", mPageLastId);
        mUser.setAddDataRequest("last_date", mPageLastDate);
        mUser.setAddDataRequest("last_time", mPageLastTime);
        mUser.setAddDataRequest("last_offset", mPageOffset);
        mUser.setAddDataRequest("last_distance", mPageDistance);
        mUser.setAddDataRequest("last_date_offset", mPageDateOffset);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListMatchs(mUser.getAddDataRequest());

        new Thread() {
            public void run() {
                super.run();

                try {

                    mJsonResponse = callUser.execute().body();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mJsonResponse == null) {
                            buttonReconnectServerScroll();
                        } else {
                            mTypeServerReconnect = 0;

                            if (mJsonResponse.getStatus().equals("success")) {

                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                if(mNavigationDrawer != null) {
                                    mNavigationDrawer.changeMenuColorWhile();
                                    changeMenuColorWhile();
                                }

                                // Each user is inserted at the list's current size, so it goes to
                                // the bottom of the stack.
                                for (Users mUser : mJsonResponse.getSuccess_data().getUser_arr()) {
                                    mPageLastId = mUser.getUserId();
                                    mPageLastDate = mUser.getUserLastaccess();
                                    mPageDistance = mUser.getUserDistance();
                                    mPageDateOffset = mUser.getUserDateOffset();
                                    mUserAdapter.addListDataSetChanged(mUser, mListObject.size());
                                }

                                mPauseScroll = false;
                                // Moves the offset on by one page, for example from 10 to 20 with
                                // the default limit of 10.
                                mPageOffset = mPageOffset + mPageLimit;
                            }

                            if (mJsonResponse.getStatus().equals("error")) {

                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }

                                // Paging stays paused after an error, so later swipes do not
                                // request more pages until a full reload succeeds.
                                mPauseScroll = true;

                                mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }

                        mSwipeRefreshLayout.setRefreshing(false);
                        mJsonResponse = null;
                    }
                });

            }

        }.start();
    }

    /**
     * Handles a failed first-page load: it darkens the menu icon, records retry mode 1 for
     * onResume and shows the no-internet layout, whose button retries the full load.
     */
    private void buttonReconnectServer(){

        if(mNavigationDrawer != null) {
            mNavigationDrawer.changeMenuColorBlack();
            changeMenuColorBlack();
        }

        mTypeServerReconnect = 1;
        mProgressBar.setVisibility(View.GONE);

        mNotInternetLinearLayout.setVisibility(View.VISIBLE);

        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressBar.setVisibility(View.VISIBLE);

                mNotInternetLinearLayout.setVisibility(View.GONE);

                getUsersServices();
            }
        });
    }

    /**
     * Same as buttonReconnectServer, but it records mode 2, and its button retries the next-page
     * request, so the cards already shown are kept.
     */
    private void buttonReconnectServerScroll(){

        if(mNavigationDrawer != null) {
            mNavigationDrawer.changeMenuColorBlack();
            changeMenuColorBlack();
        }

        mTypeServerReconnect = 2;
        mProgressBar.setVisibility(View.GONE);

        mNotInternetLinearLayout.setVisibility(View.VISIBLE);

        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressBar.setVisibility(View.VISIBLE);

                mNotInternetLinearLayout.setVisibility(View.GONE);

                getUsersServicesScroll();
            }
        });
    }

    /**
     * Replays a failed first-page load from onResume; mode 1 stays set until a response arrives,
     * and then the load resets it to 0.
     */
    private void reconnectServer(){
        mTypeServerReconnect = 1;
        mProgressBar.setVisibility(View.VISIBLE);
        mNotInternetLinearLayout.setVisibility(View.GONE);
        getUsersServices();
    }

    /**
     * Replays a failed next-page load from onResume, using the cursor saved before the failure.
     */
    private void reconnectServerScroll(){
        mTypeServerReconnect = 2;
        mProgressBar.setVisibility(View.VISIBLE);
        mNotInternetLinearLayout.setVisibility(View.GONE);
        getUsersServicesScroll();
    }

    /**
     * Sends a like (type 1, right swipe) or dislike (type 2, left swipe) for mUser, and writes the
     * request fields into that user's own request data. The response is kept in a local final
     * variable, so concurrent page loads using mJsonResponse are not affected. The response can
     * also ask for a photo prompt, the plans screen or a logout.
     */
    private void setLikeService(final Users mUser, int like_type, int like_is_back) {

        mUser.setAddDataRequest("user_id", mUser.getUserId());
        mUser.setAddDataRequest("my_user_id", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
        mUser.setAddDataRequest("like_type", like_type);
        mUser.setAddDataRequest("like_is_back", like_is_back);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().setProfileLike(mUser.getAddDataRequest());

        new Thread() {
            public void run() {
                super.run();

                JsonResponse mResponseLike = null;
                try {

                    mResponseLike = callUser.execute().body();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                final JsonResponse mJsonResponseLike = mResponseLike;

                if(getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mJsonResponseLike != null) {

                            if (mJsonResponseLike.getStatus().equals("success")) {

                                if (mJsonResponseLike.getSuccess_data() != null && mJsonResponseLike.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponseLike.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                mMatch = mJsonResponseLike.getSuccess_data().getMatch();

                                if (mMatch != null) {

                                    // On a mutual match, the contact from the response gets the
                                    // swiped user's id, name and thumbnail. If the match screen is
                                    // already open, the contact is queued in the static list;
                                    // contains() skips duplicates by equals. Otherwise the match
                                    // screen is started with this contact.
                                    if (mMatch.getIsMatch() == 1) {

                                        Users mUsersMatch = new Users();
                                        mUsersMatch = mJsonResponseLike.getSuccess_data().getUser();

                                        Contacts mContacts = new Contacts();
                                        mContacts = mJsonResponseLike.getSuccess_data().getContact();
                                        mContacts.setUserId(mUser.getUserId());
                                        mContacts.setUserName(mUser.getUserName());
                                        mContacts.setUserThumb(mUser.getUserThumb());

                                        if (ItsMatchActivity.isOpenItsMatchActivity) {

                                            if (mItsMatchContact == null)
                                                mItsMatchContact = new ArrayList<Contacts>();

                                            if (!mItsMatchContact.contains(mContacts))
                                                mItsMatchContact.add(mContacts);

                                        } else {

                                            Intent mIntentMatch = new Intent(getActivity(), ItsMatchActivity.class);
                                            mIntentMatch.putExtra("mContact", mContacts);
                                            startActivity(mIntentMatch);
                                        }
                                    }
                                }
                            }

                            if (mJsonResponseLike.getStatus().equals("error")) {

                                if (mJsonResponseLike.getError_data() != null && mJsonResponseLike.getError_data().getError_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponseLike.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }
                            }

                            // A non-zero flag opens the add-photo prompt, but only while the
                            // activity is not finishing.
                            if(mJsonResponseLike.getIsNoExistsUserThumb() != 0 && !getActivity().isFinishing()){
                                Utils.addPhotoProfile(getActivity(), mUser.getUserThumb(), mUser.getUserName());
                            }

                            if(mJsonResponseLike.getOpen_activity_plans() != null){
                                Intent mIntentPlans = new Intent(getActivity(), PlansActivity.class);
                                startActivity(mIntentPlans);
                            }

                            // A non-zero value logs the user out, after any match screen or plans
                            // screen has been started.
                            if(mJsonResponseLike.getDeslogar() != 0){
                                PresenterSettings.logout(getActivity(), getActivity(), false);
                            }
                        }

                        MatchFragment.this.mJsonResponseLike = null;
                        mMatch = null;
                    }
                });

            }

        }.start();
    }

    /**
     * Creates a new adapter over mListObject and attaches the swipe listener. It runs on every
     * successful first-page load, so the stack always starts from a fresh adapter.
     */
    private void getAdapterFragment() {

        mUserAdapter = new MatchAdapter(getActivity(), mListObject);
        flingContainer.setAdapter(mUserAdapter);
        mUserAdapter.setmMatchInterface(this);

        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {

                if(mListObject != null && mListObject.size() > 0) {

                    Object mObject = mListObject.get(0);
                    if (mObject instanceof Users) {
                        mUsers = mListObject.get(0);
                        mUsersBack = mListObject.get(0);
                        mUserAdapter.remove(0);
                        mUserAdapter.notifyDataSetChanged();

                        setAdsShow();
                    } else if (mObject instanceof Ad) {
                        mUserAdapter.remove(0);
                    }
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {

                if (dataObject instanceof Users) {

                    if (mUsers != null && mUsers.getUserId() != 0) {
                        if (is_status_like == 1) {
                            is_status_like = 0;
                        } else {
                            setLikeService(mUsers, 2, like_is_back);
                            like_is_back = 0;
                        }
                    }
                }
            }

            @Override
            public void onRightCardExit(Object dataObject) {

                if (dataObject instanceof Users) {

                    if (mUsers != null && mUsers.getUserId() != 0) {
                        if (is_status_like == 1) {
                            is_status_like = 0;
                        } else {
                            setLikeService(mUsers, 1, like_is_back);
                            like_is_back = 0;
                        }
                    }
                }
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

                if (itemsInAdapter == 3 && (mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing())) {

                    if (mPauseScroll == false)
                        getUsersServicesScroll();
                }

                if (itemsInAdapter == 2 && !getActivity().isFinishing())
                    Utils.modalOpenEditProfile(getActivity());

            }

            @Override
            public void onScroll(float scrollProgressPercent) {

                if(mListObject != null && mListObject.size() > 0) {
                    View view = flingContainer.getSelectedView();

                    Object mObject = mListObject.get(0);
                    if (mObject instanceof Users) {

                        try {

                            ImageButton mImageButtonAcept = (ImageButton) view.findViewById(R.id.item_match_button_accept);
                            ImageButton mImageButtonReject = (ImageButton) view.findViewById(R.id.item_match_button_reject);

                            TextView mTextLike = (TextView) view.findViewById(R.id.item_match_text_like);
                            TextView mTextDislike = (TextView) view.findViewById(R.id.item_match_text_dislike);

                            if (scrollProgressPercent > 0) {
                                mImageButtonAcept.setBackgroundResource(R.drawable.round_shape_match_heart);
                                mImageButtonReject.setBackgroundResource(R.drawable.round_shape_match);

                                mTextLike.setVisibility(View.VISIBLE);
                                mTextDislike.setVisibility(View.INVISIBLE);

                            }

                            if (scrollProgressPercent < 0) {
                                mImageButtonReject.setBackgroundResource(R.drawable.round_shape_match_close);
                                mImageButtonAcept.setBackgroundResource(R.drawable.round_shape_match);

                                mTextDislike.setVisibility(View.VISIBLE);
                                mTextLike.setVisibility(View.INVISIBLE);
                            }

                            if (scrollProgressPercent == 0) {
                                mImageButtonAcept.setBackgroundResource(R.drawable.round_shape_match);
                                mImageButtonReject.setBackgroundResource(R.drawable.round_shape_match);

                                mTextLike.setVisibility(View.INVISIBLE);
                                mTextDislike.setVisibility(View.INVISIBLE);
                            }

                        } catch (Exception mException) {
                        }
                    }
                }
            }
        });

        // Optionally add an OnItemClickListener
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {

                if(mListObject != null && mListObject.size() > 0) {

                    Object mObject = mListObject.get(itemPosition);
                    if (mObject instanceof Users) {
                        mUsers = mListObject.get(itemPosition);
                        Intent mIntentProfileUser = new Intent(getActivity(), UsersProfileActivity.class);
                        mIntentProfileUser.putExtra("userId", mUsers.getUserId());
                        mIntentProfileUser.putExtra("userName", mUsers.getUserName());
                        mIntentProfileUser.putExtra("userThumb", mUsers.getUserThumb());
                        startActivityForResult(mIntentProfileUser, ON_ACTIVITY_RESULT_PROFILE_LIKE);
                    }
                }
            }
        });
    }

    /**
     * Triggers a programmatic right swipe of the top card, which runs the same exit callbacks as a
     * manual swipe.
     */
    @Override
    public void likeRight() {

        flingContainer.getTopCardListener().selectRight();
    }

    @Override
    public void likeLeft() {

        flingContainer.getTopCardListener().selectLeft();
    }

    /**
     * Undoes the last swipe by rebuilding the stack with mUsersBack on top. The old cards are
     * copied and the list is cleared, then every card is re-added through the adapter.
     * like_is_back is set so the next like request is flagged as a re-swipe. It does nothing when
     * no cards remain or when nothing was swiped since the last undo.
     */
    @Override
    public void likeBack() {

        if (flingContainer != null && mListObject != null && mListObject.size() > 0 && mUsersBack != null && mUsersBack.getUserId() != 0) {

            mListObjectBack = null;
            mListObjectBack = new ArrayList<Users>();
            mListObjectBack.addAll(mListObject);
            mListObject.clear();

            flingContainer.removeAllViewsInLayout();

            mListObjectBack.add(0, mUsersBack);

            for (Users mUser : mListObjectBack) {
                mUserAdapter.addListDataSetChanged(mUser);
            }

            like_is_back = 1;
            mUsersBack = null;
        }
    }

    /**
     * Runs after each user card is removed; the ad id comes from string resources, and the call's
     * other arguments are passed on unchanged.
     */
    private void setAdsShow(){
        GoogleAdmobInterstitialAd.setGoogleInterstitialAd(getActivity(), getString(R.string.admob_app_id_interstitialad_match), 7);
    }

    /**
     * Drops the static reference to the location presenter, so the next instance starts without
     * one.
     */
    @Override
    public void onDestroy() {

        if (mPresenterLocation != null)
            mPresenterLocation = null;

        super.onDestroy();
    }

    /**
     * Removes an ad card left on top, then replays any failed load recorded in
     * mTypeServerReconnect.
     */
    @Override
    public void onResume() {
        super.onResume();

        returnNativeAd();

        if(mTypeServerReconnect == 1)
            reconnectServer();
        else if(mTypeServerReconnect == 2)
            reconnectServerScroll();
    }

    /**
     * If the top card is an ad, it is removed so the stack resumes with a user card; this needs
     * the adapter to exist.
     */
    private void returnNativeAd(){
        if (mListObject != null && mListObject.size() > 0) {

            if (mListObject.get(0) instanceof Ad) {
                if (mUserAdapter != null) {

                    mUserAdapter.remove(0);
                    mUserAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
