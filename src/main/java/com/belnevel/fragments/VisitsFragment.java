/*
 * Shows a paged list of the user's profile visits in a RecyclerView and mixes native banner ad
 * slots into the same object list. onCreateView builds the views and calls getUsersServices, which
 * fetches the first page on a background thread. On success, getUsersServicesScroll installs a
 * scroll listener that requests the next page whenever the last item is fully visible. Both
 * loaders share mJsonResponse, mPauseScroll and the paging cursor fields, and they apply results
 * on the UI thread. Ad slots start as EmptyNativeAds placeholders that are later replaced by a
 * loaded ad; taps on locked visits go through RewardedActivity, and onActivityResult unlocks the
 * row.
 */
package com.belnevel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.belnevel.R;
import com.belnevel.activity.MatchActivity;
import com.belnevel.activity.RewardedActivity;
import com.belnevel.activity.UsersProfileActivity;
import com.belnevel.adapters.VisitsAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.VisitsInterface;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.model.Visits;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Registered with the adapter as its VisitsInterface click target, so row taps arrive in
 * onClickListener.
 */
public class VisitsFragment extends Fragment implements VisitsInterface {

    private static final String TAG = VisitsFragment.class.getName();
    
    private View mView;
    private Button mButtonEmpty;
    private LinearLayout mRelativeLayoutEmpty;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager llm;
    private VisitsAdapter usersAdapter;
    /**
     * Backing list for the adapter; it holds Visits rows, EmptyNativeAds placeholders and loaded
     * Ad objects, so code reading it must check the element type.
     */
    private List<Object> mListObject = new ArrayList<>();
    
    /**
     * Page size, used both as the offset step and as the threshold that decides whether the first
     * page was short.
     */
    private int mPageLimit = 10;
    /**
     * Sent as last_offset on scroll requests; set to 10 after the first page and raised by 10
     * after each successful scroll page.
     */
    private int mPageOffset = 0;
    /**
     * Id of the last visit received, sent as last_visit_id so the next request continues after it.
     */
    private String mPageLastId = null;
    /**
     * While true, neither loader starts a request. It is set before each request and cleared on
     * success or on a retryable failure; it stays true after an error response or a short first
     * page, which ends paging.
     */
    private boolean mPauseScroll = false;
    
    private LinearLayout mNotInternetLinearLayout;
    private Button mNotInternetButton;
    
    /**
     * Written by the worker thread and read on the UI thread, then reset to null once the response
     * has been handled.
     */
    private JsonResponse mJsonResponse;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ApiRetrofit mApiRetrofit;
    
    private long userId;
    private int mPositionIntent;
    private Visits mVisits;

    /**
     * True until the first ad slot is handled; it limits the preloaded ad to that first slot and
     * stops onCreateView from preloading again.
     */
    private boolean mNativeCreate = true;
    private NativeBannerAd mNativeAd, mNativeAdInitiates;
    private List<NativeBannerAd> mNativeAdList = new ArrayList<>();
    private NativeAdBase.NativeLoadAdConfig loadAdConfig, loadAdConfigAdInitiates;
    private NativeAdListener nativeAdListener, nativeAdListenerAdInitiates;
    /**
     * Ad delivered by the preload listener, held until an ad slot takes it.
     */
    private Ad mAd;

    /**
     * Request code for RewardedActivity, matched in onActivityResult.
     */
    private final int RESULT_REWARDED_USER = 101;
    /**
     * Counts automatic retries of the first-page load after a null response.
     */
    private int mCountServerReconnect = 0;
    /**
     * Records which load path the reconnect panel belongs to: 1 for the first page, 2 for scroll
     * paging.
     */
    private int mTypeServerReconnect = 0;
    private Handler mHandlerReconnect;
    private Runnable updateRunnableReconnect;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_visits, container, false);

        setHasOptionsMenu(true);

        // The preload starts before the first page is requested so that it may be ready when the
        // first ad slot is created.
        if (mNativeCreate) {
            mNativeAdInitiates();
        }

        mNotInternetLinearLayout = mView.findViewById(R.id.not_internet_ll);
        mNotInternetButton = mView.findViewById(R.id.not_internet_button);

        getRetrofit();

        mRelativeLayoutEmpty = mView.findViewById(R.id.visits_relativelayoutempty);
        
        mButtonEmpty = mView.findViewById(R.id.visits_empty_button);
        mButtonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The empty-state button closes the host activity rather than reloading the list.
                getActivity().finish();
            }
        });

        mSwipeRefreshLayout = mView.findViewById(R.id.sr_visits);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

        // Id sent as user_id with every visits request.
        userId = SharedPreferencesCustom.getPreferenceUserId(getActivity());

        mRecyclerView     = mView.findViewById(R.id.rv_visits);
        mRecyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        
        // Resetting the list and the cursor here lets a recreated view start again from the first
        // page.
        mListObject.clear();
        mPauseScroll = false;
        mPageOffset = 0;
        mPageLastId = null;
        usersAdapter = new VisitsAdapter(getActivity(), mListObject);
        usersAdapter.setRecyclerViewOnClickListenerHack(this);

        mRecyclerView.setAdapter(usersAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull to refresh only hides the spinner after two seconds; it does not request
                // any data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });
        
        getUsersServices();

        return mView;
    }

    /**
     * Clears the bottom visits badge only when the stored counter is at least 1. A count of 3
     * calls MatchActivity.clearNotificationBottomVisits(0); a count of 0 does nothing.
     */
    private void setClearNotificationBottom() {

        int notificationVisits = SharedPreferencesCustom.getCountNotificationVisits(getActivity());
        if (notificationVisits >= 1) {
            MatchActivity.clearNotificationBottomVisits(0);
        }
    }
    
    private void getRetrofit() {

        mApiRetrofit = new ApiRetrofit(getActivity());
    }

    /**
     * Loads the first page with last_visit_id null and last_offset 0, so every call, retries
     * included, starts from the top.
     */
    private void getUsersServices() {

        // Runs only when no refresh spinner is showing and no request is pending, so calls made
        // while a request is in flight are ignored.
        if ((mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) && !mPauseScroll) {
            mSwipeRefreshLayout.setRefreshing(true);

            mPauseScroll = true;

            usersAdapter = (VisitsAdapter) mRecyclerView.getAdapter();

            Users users = new Users();
            users.setAddDataRequest("user_id", userId);
            users.setAddDataRequest("last_visit_id", null);
            users.setAddDataRequest("last_offset", 0);
            final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getVisitsList(users.getAddDataRequest());
            // The Retrofit call runs synchronously on its own thread. The result reaches the UI
            // thread only if the fragment still has an activity; otherwise it is dropped and
            // mPauseScroll stays set.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        mJsonResponse = callUser.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A null body, from an IOException or an empty response, schedules
                                // a retry after 2000 ms instead of showing an error.
                                if (mJsonResponse == null) {
                                    updateRunnableReconnect = new Runnable() {
                                        @Override
                                        public void run() {
                                            mPauseScroll = false;
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            // The load is retried with the counter at 0 and again
                                            // at 1, so after two automatic retries the next null
                                            // result shows the reconnect panel.
                                            if (mCountServerReconnect <= 1) {
                                                mCountServerReconnect++;
                                                getUsersServices();
                                            } else {
                                                buttonReconnectServer();
                                            }
                                        }
                                    };
                                    mHandlerReconnect = new Handler();
                                    mHandlerReconnect.postDelayed(updateRunnableReconnect, 2000);
                                } else {
                                    if (mJsonResponse.getStatus().equals("success")) {
                                        if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                            Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                        }

                                        mRelativeLayoutEmpty.setVisibility(View.GONE);

                                        // A page with at most one visit puts the ad slot first;
                                        // otherwise the slot goes after the first visit. One visit
                                        // gives [ad, visit]. With five visits, the slot is
                                        // requested at index 1 on the second pass, after the first
                                        // visit was handed to the adapter. An empty visit_arr adds
                                        // no rows and no ad.
                                        boolean emptyVisit = mJsonResponse.getSuccess_data().getVisit_arr().size() <= 1;

                                        int index = 0;
                                        for (Visits visits : mJsonResponse.getSuccess_data().getVisit_arr()) {
                                            if (emptyVisit) {
                                                if (index == 0) {
                                                    setEmptyNativeAd(index);
                                                }
                                            } else if (!emptyVisit && index == 1) {
                                                setEmptyNativeAd(index);
                                            }
                                            index++;

                                            // Each visit moves the cursor forward, so it ends on
                                            // the last visit of the page.
                                            mPageLastId = visits.getVisitsId();
                                            usersAdapter.addListDataSetChanged(visits);
                                        }

                                        // The next scroll request therefore starts at offset 10.
                                        mPageOffset = mPageLimit;

                                        mPauseScroll = false;

                                        // A first page with fewer than nine items, counting any ad
                                        // slot, is treated as the whole list and paging stays
                                        // paused; for example, five visits plus one ad give 6 < 9.
                                        if (usersAdapter.getItemCount() < mPageLimit - 1) {
                                            mPauseScroll = true;
                                        }

                                        // The paging listener is installed only after a successful
                                        // first page.
                                        getUsersServicesScroll();
                                    }

                                    // An error response pauses paging and shows the empty layout.
                                    if (mJsonResponse.getStatus().equals("error")) {
                                        if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                            Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                        }
                                        mPauseScroll = true;

                                        mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                    }

                                    // Runs on both success and error responses, but not on the
                                    // null-response retry path.
                                    setClearNotificationBottom();

                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mJsonResponse = null;
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Adds a listener that loads the next page whenever the last item becomes fully visible, using
     * the last id and offset saved from the previous page.
     */
    private void getUsersServicesScroll() {
        
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                llm                         = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                usersAdapter                = (VisitsAdapter) mRecyclerView.getAdapter();
                
                // Fires when the last completely visible position is the final index; for example,
                // 16 items with last visible position 15.
                if (mListObject.size() == llm.findLastCompletelyVisibleItemPosition() + 1 && (mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing())) {
                    if (!mPauseScroll) {
                        mSwipeRefreshLayout.setRefreshing(true);

                        mPauseScroll = true;

                        Users users = new Users();
                        users.setAddDataRequest("user_id", userId);
                        // Unlike the first-page call, these requests carry the saved last id and
                        // offset.
                        users.setAddDataRequest("last_visit_id", mPageLastId);
                        users.setAddDataRequest("last_offset", mPageOffset);
                        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getVisitsList(users.getAddDataRequest());
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    mJsonResponse = callUser.execute().body();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (mJsonResponse != null) {
                                                if (mJsonResponse.getStatus().equals("success")) {
                                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                                    }
                                                    
                                                    mRelativeLayoutEmpty.setVisibility(View.GONE);

                                                    int index = 0;
                                                    for (Visits visits : mJsonResponse.getSuccess_data().getVisit_arr()) {
                                                        // Each non-empty page first reserves an ad slot at
                                                        // the current end of the list and then appends its
                                                        // visits after it; an empty page adds neither.
                                                        if (index == 0) {
                                                            setEmptyNativeAd(mListObject.size());
                                                        }
                                                        index++;
                                                        mPageLastId = visits.getVisitsId();

                                                        usersAdapter.addListItem(visits, mListObject.size());
                                                    }

                                                    mPauseScroll = false;

                                                    // The offset grows by the page size on each success:
                                                    // 20, 30, 40 and so on.
                                                    mPageOffset = mPageOffset + mPageLimit;
                                                }

                                                if (mJsonResponse.getStatus().equals("error")) {
                                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                    }
                                                    // An error response stops paging, because the flag
                                                    // stays set until something clears it.
                                                    mPauseScroll = true;
                                                }
                                            } else {
                                                // A null body clears the pause so that paging can
                                                // resume after the reconnect button is tapped, and
                                                // it shows the panel instead of retrying
                                                // automatically.
                                                mPauseScroll = false;
                                                buttonReconnectServerScroll();
                                            }
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            mJsonResponse = null;
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                }
            }
        });
    }

    /**
     * Reconectar ao servidor
     */
    private void buttonReconnectServer() {

        // The panel's button reruns the first-page load; getUsersServices still checks the pause
        // flag and the spinner before it sends anything.
        mTypeServerReconnect = 1;

        // show linear layout
        mNotInternetLinearLayout.setVisibility(View.VISIBLE);
        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mNotInternetLinearLayout.setVisibility(View.GONE);

                getUsersServices();

            }
        });
    }

    /**
     * Reconectar ao servidor scroll
     */
    private void buttonReconnectServerScroll() {

        // After the button is tapped, the next page is requested by a scroll listener once the end
        // of the list is fully visible again.
        mTypeServerReconnect = 2;

        // show linear layout
        mSwipeRefreshLayout.setRefreshing(false);
        mNotInternetLinearLayout.setVisibility(View.VISIBLE);
        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mNotInternetLinearLayout.setVisibility(View.GONE);

                getUsersServicesScroll();

            }
        });
    }

    /**
     * Hides the panel and restarts the first-page load at once, without waiting for a tap.
     */
    private void reconnectServer() {

        mTypeServerReconnect = 1;

        // hide linear layout
        mNotInternetLinearLayout.setVisibility(View.GONE);

        getUsersServices();
    }

    /**
     * Works like reconnectServer, but for scroll paging.
     */
    private void reconnectServerScroll() {

        mTypeServerReconnect = 2;

        // hide linear layout
        mNotInternetLinearLayout.setVisibility(View.GONE);

        getUsersServicesScroll();
    }
    
    /**
     * Click do RecyclerView
     */
    @Override
    public void onClickListener(View view, int position) {

        // Only Visits rows react to taps; taps on ad slots or placeholders are ignored.
        if (mListObject != null && (mListObject.size() > 0) && (mListObject.get(position) instanceof Visits)) {

            mVisits = (Visits) mListObject.get(position);

            // A visit flagged 1 is locked: the tap opens RewardedActivity with the Visits object
            // and saves the row position for onActivityResult. Any other value opens the visitor's
            // profile directly.
            if (mVisits.getVisitsVisible() == 1) {

                mPositionIntent = position;

                Intent i = new Intent(getActivity(), RewardedActivity.class);
                i.putExtra("visits", mVisits);
                i.putExtra("type", "visits");

                startActivityForResult(i, RESULT_REWARDED_USER);

            } else {
                Intent i = new Intent(getActivity(), UsersProfileActivity.class);
                i.putExtra("userId", mVisits.getUserId());
                i.putExtra("userName", mVisits.getUserName());
                i.putExtra("userThumb", mVisits.getUserThumb());
                i.putExtra("open_ads", "visits");

                startActivity(i);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == RESULT_REWARDED_USER) {

                // A nonzero is_visible_user unlocks the row saved in mPositionIntent by setting
                // its flag to 0, so the next tap on it opens the profile.
                int visitCheck = data.getIntExtra("is_visible_user", 0);

                if (visitCheck != 0) {

                    usersAdapter = (VisitsAdapter) mRecyclerView.getAdapter();

                    mVisits = (Visits) mListObject.get(mPositionIntent);
                    mVisits.setVisitsVisible(0);
                    mListObject.set(mPositionIntent, mVisits);

                    usersAdapter.notifyDataSetChanged();

                    if (mVisits.getUserName() != null) {
                        Toast.makeText(getActivity(), "PARABÉNS, AGORA VOCÊ PODE VER O PERFIL DE " + mVisits.getUserName().toUpperCase() + " E ENVIAR UMA MENSAGEM", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Inserts an EmptyNativeAds placeholder at start and then asks setFacebookNativeAdAdd to
     * replace it. This happens only while the fragment is attached and the stored user level is 2
     * or lower; for other levels no slot is added.
     */
    private void setEmptyNativeAd(int start) {

        if (isAdded()) {
            if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
                EmptyNativeAds emptyNativeAds = new EmptyNativeAds();
                mListObject.add(start, emptyNativeAds);
                usersAdapter.notifyDataSetChanged();

                setFacebookNativeAdAdd(start);
            }
        }
    }

    /**
     * Preloads one native banner ad for user levels up to 2. Its listener only stores a loaded ad
     * in mAd, so a failed load leaves mAd null and the first slot falls back to a fresh request.
     */
    private void mNativeAdInitiates() {

        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            mNativeAdInitiates = new NativeBannerAd(getActivity(), getString(R.string.facebook_app_id_nativo_banner_visits));

            nativeAdListenerAdInitiates = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (ad != null) {
                        mAd = ad;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            loadAdConfigAdInitiates = mNativeAdInitiates.buildLoadAdConfig().withAdListener(nativeAdListenerAdInitiates).build();

            if (mNativeAdInitiates != null) {
                mNativeAdInitiates.loadAd(loadAdConfigAdInitiates);
            }
        }

    }

    private void setFacebookNativeAdAdd(int start) {

        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            usersAdapter = (VisitsAdapter) mRecyclerView.getAdapter();

            // The preloaded ad fills a slot only on the first call, and only if it has already
            // loaded; clearing mAd marks it as used.
            if (mNativeAdInitiates != null && mNativeAdInitiates.isAdLoaded() && mNativeCreate && mAd != null) {
                mListObject.set(start, mAd);
                usersAdapter.notifyDataSetChanged();
                mAd = null;
            } else {
                // Otherwise a new ad is created for this slot and kept in mNativeAdList so that
                // onDestroy can destroy it.
                mNativeAd = new NativeBannerAd(getActivity(), getString(R.string.facebook_app_id_nativo_banner_visits));
                mNativeAdList.add(mNativeAd);

                nativeAdListener = new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        if (ad == null) {
                            return;
                        }

                        // Writes to the index captured when the slot was created, replacing the
                        // placeholder there once the ad arrives; a failed load leaves the
                        // placeholder in place.
                        mListObject.set(start, ad);
                        usersAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                };

                loadAdConfig = mNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
            }

            // On the preload path of the first slot, mNativeAd and loadAdConfig are still null, so
            // no extra load starts.
            if (mNativeAd != null && loadAdConfig != null) {
                mNativeAd.loadAd(loadAdConfig);
            }

            // Every slot after the first requests its own ad.
            mNativeCreate = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The preload ad and every slot ad created are destroyed here.
        if (mNativeAdInitiates != null) {
            mNativeAdInitiates.destroy();
        }
        for (NativeBannerAd nativeAd : mNativeAdList) {
            nativeAd.destroy();
        }
        mNativeAdList.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes the host activity, and every item is reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return true;
    }
}
