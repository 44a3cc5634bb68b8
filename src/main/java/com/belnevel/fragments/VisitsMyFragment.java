/*
 * Shows the signed-in user's visits list in a RecyclerView, loading it page by page from the
 * visits API through Retrofit and mixing Facebook native ad slots in for users whose stored level
 * is 2 or less. Setup waits until the fragment first becomes visible; it then builds the views and
 * adapter and requests the first page. Each request runs `execute()` on a new thread and hands the
 * shared `mJsonResponse` field to a UI-thread runnable. The first page's success handler attaches
 * the scroll listener that asks for later pages. `mPauseScroll` and the refresh indicator keep a
 * second request from starting while one is running. Tapping a hidden visit opens the rewarded
 * screen, whose result reveals that row.
 */
package com.belnevel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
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
import retrofit2.Response;

/**
 * Receives row taps from the adapter through `VisitsInterface`, which is why `this` is passed to
 * `setRecyclerViewOnClickListenerHack`.
 */
public class VisitsMyFragment extends Fragment implements VisitsInterface {

    private static final String TAG = VisitsMyFragment.class.getName();
    /**
     * Set in `onCreateView`. The deferred setup in `setUserVisibleHint` checks it for null before
     * any `findViewById` call.
     */
    private View mView;

    /* RECYCLERVIEW */
    private RecyclerView mRecyclerView;
    /**
     * Shows the request in progress. While it is refreshing, both the first-page load and the
     * scroll load refuse to start a new request.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager llm;
    private VisitsAdapter usersAdapter;
    /**
     * The list behind the adapter, handed to it in the constructor. It holds `Visits` rows,
     * `EmptyNativeAds` placeholders and loaded `Ad` objects, so readers check the element type.
     */
    private List<Object> mListObject = new ArrayList<>();
    /**
     * `mPageOffset` is sent as `last_offset` and grows by `mPageLimit` after each page: 0 for the
     * first page, then 10, 20, 30.
     */
    private int mPageLimit = 10, mPageOffset = 0;
    /**
     * Id of the last visit received, sent as `last_visit_id` so the next page continues after it.
     * It stays null for the first page.
     */
    private String mPageLastId = null;
    /**
     * Gate for paging. True while a request is running, after an error status, or when the first
     * page was too short to need more. Requests go out only while it is false.
     */
    private boolean mPauseScroll = false;

    /* INTENT REWARDED */
    private Visits mVisits;

    /* ADD EMPTY ADS */
    private boolean mNativeCreate = true;

    /* FACEBOOK */
    private Ad mAd;
    /**
     * `mNativeAdInitiates` is preloaded before any slot exists. `mNativeAd` is the latest per-slot
     * ad, and each one is also kept in `mNativeAdList` so `onDestroy` can release it.
     */
    private NativeAd mNativeAd, mNativeAdInitiates;
    private List<NativeAd> mNativeAdList = new ArrayList<>();

    /* RETROFIT AND MODEL */
    private ApiRetrofit mApiRetrofit;
    /**
     * Written by the worker thread and read by the UI runnable it posts. It is reset to null after
     * each response is handled, so a request that throws is seen as null.
     */
    private JsonResponse mJsonResponse;

    /**
     * Index of the row sent to the rewarded screen, read back in `onActivityResult` to update that
     * same row.
     */
    private int mPositionIntent;
    private LinearLayout mRelativeLayoutEmpty;
    private Button mButtonEmpty;
    private long userId;

    /* FINAL INT */
    private final int RESULT_REWARDED_USER = 101;
    /**
     * Makes the deferred setup run at most once, however many times the fragment becomes visible
     * again.
     */
    private boolean isVisibleVisits = false;

    public VisitsMyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout here. Finding views, the adapter and the first request all wait
        // for `isVisibleFragment`.
        mView = inflater.inflate(R.layout.fragment_visits_my, container, false);

        return mView;
    }

    /**
     * One-time setup, run on first visibility. It preloads an ad, builds the API client and the
     * empty-state view, wires the refresh colours and the RecyclerView with its adapter, and then
     * requests the first page. The API client and the adapter must exist before `getUsersServices`
     * is called, because that method uses both.
     */
    private void isVisibleFragment() {

        setHasOptionsMenu(true);

        // `mNativeCreate` is still true here on the first run, so the ad preload starts before the
        // first page arrives. The first slot can then use that ad if it is already loaded.
        if (mNativeCreate) {
            mNativeAdInitiates();
        }

        getRetrofit();
        /* RELATIVE EMPTY */
        mRelativeLayoutEmpty = (LinearLayout) mView.findViewById(R.id.visits_relativelayoutempty);
        // Tapping the empty-state button closes the whole host activity rather than reloading.
        mButtonEmpty = (Button) mView.findViewById(R.id.visits_empty_button);
        mButtonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        /* SWIPEREFRESH */
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.sr_visits);
        // Pulling to refresh only shows the spinner; the posted runnable hides it again after 2000
        // ms.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);

        /* PREFERENCES */
        userId = SharedPreferencesCustom.getPreferenceUserId(getActivity());
        /* RECYCLERVIEW */
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_visits);
        /* SET TRUE FIXED SIZE */
        mRecyclerView.setHasFixedSize(true);
        /* SET LAYOUT MANAGER */
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        /* SET LAYOUT */
        mRecyclerView.setLayoutManager(llm);
        /* ITEM ANIMATOR DEFAULT */
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Clearing the list before building a new adapter on it means the first page starts from
        // an empty list.
        mListObject.clear();
        usersAdapter = new VisitsAdapter(getActivity(), mListObject);
        usersAdapter.setRecyclerViewOnClickListenerHack(this);
        mRecyclerView.setAdapter(usersAdapter);

        /* SWIPEREFRESH */
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        /* GET USERS */
        getUsersServices();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is set before the post, so repeated visibility changes queue at most one setup.
        // The 1 ms post moves setup out of the visibility callback, and setup runs only if
        // `onCreateView` has already set `mView`.
        if (isVisibleToUser && !isVisibleVisits) {
            isVisibleVisits = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null)
                        isVisibleFragment();
                }
            }, 1);
        }
    }

    /**
     * Runs after every non-null response and clears the bottom badge count for visits only when
     * the stored count is at least 1.
     */
    private void setClearNotificationBottom() {
        /* Icon Count / RightSide */
        if (SharedPreferencesCustom.getCountNotificationVisits(getActivity()) >= 1) {
            MatchActivity.clearNotificationBottomVisits(0);
        }
    }

    private void getRetrofit() {
        /* RETROFIT INIT */
        mApiRetrofit = new ApiRetrofit(getActivity());
    }

    /* START SERVICE CALL ALL USERS */
    private void getUsersServices() {

        // Starts the first page only when no refresh is showing and paging is not paused, so it
        // cannot overlap a scroll request.
        if ((mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing())
                && !mPauseScroll) {

            /* SWIPEREFRESH */
            mSwipeRefreshLayout.setRefreshing(true);
            mPauseScroll = true;
            /* INSTANCE ADAPTER */
            usersAdapter = (VisitsAdapter) mRecyclerView.getAdapter();
            /* CALL USER POST */
            Users userPost = new Users();
            // The first page always sends a null last id and offset 0, whatever earlier pages have
            // loaded.
            userPost.setAddDataRequest("user_id", userId);
            userPost.setAddDataRequest("last_visit_id", null);
            userPost.setAddDataRequest("last_offset", 0);
            Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getIVisitsList(userPost.getAddDataRequest());

            // `execute()` blocks, so it runs on its own thread. An `IOException` leaves
            // `mJsonResponse` null, and the UI then takes the empty-state branch.
            Thread td = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Aqui vai todas as requisições que serão feitas
                    try {
                        Response<JsonResponse> jsonResponseResponse = callUser.execute();
                        mJsonResponse = jsonResponseResponse.body();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A detached fragment has no activity, so the result is dropped and the UI is
                    // left untouched.
                    if (getActivity() != null) {
                        // A partir daqui você pode utilizar e modificar todos os componentes de sua tela, incluindo os resultados do processamento acima.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null body (a failed call or an empty response) shows the
                                // empty-state layout. Paging stays paused in that case.
                                if (mJsonResponse != null) {
                                    if (mJsonResponse.getStatus().equals("success")) {
                                        if (mJsonResponse.getSuccess_data() != null
                                                && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                            Toast.makeText(getActivity(),
                                                    mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                        }
                                        mRelativeLayoutEmpty.setVisibility(View.GONE);

                                        /* CALC COUNT ITENS LIST AND ADD AD FACEBOOKNATIVE */
                                        boolean cal_count_itens = false;
                                        // Places one ad slot per first page. A page of 0 or 1
                                        // visits gets the slot at index 0, before its first visit
                                        // is added. A longer page gets the slot at index 1 when
                                        // the second visit comes up, for example with 3 visits it
                                        // arrives at i == 1. An empty page adds no slot, because
                                        // the loop never runs.
                                        if (mJsonResponse.getSuccess_data().getVisit_arr().size() <= 1) {
                                            cal_count_itens = true;
                                        }
                                        int i = 0;
                                        for (Visits users : mJsonResponse.getSuccess_data().getVisit_arr()) {

                                            if (cal_count_itens) {
                                                if (i == 0)
                                                    setEmptyNativeAd(i);

                                            } else {
                                                if (!cal_count_itens) {
                                                    if (i == 1)
                                                        setEmptyNativeAd(i);
                                                }
                                            }

                                            // After the loop, this holds the id of the page's last
                                            // visit, which is the cursor for the next request.
                                            mPageLastId = users.getVisitsId();
                                            /* SET ARRAY */
                                            usersAdapter.addListDataSetChanged(users);
                                            i++;
                                        }
                                        // Sets the next offset to 10 and reopens paging, but
                                        // closes it again when the adapter reports fewer than 9
                                        // items. For example, 5 visits plus 1 ad slot gives 6, so
                                        // no scroll paging follows. The scroll listener is
                                        // attached on success only.
                                        mPageOffset = mPageLimit;
                                        /* SET FALSE SCROLL */
                                        mPauseScroll = false;

                                        /* CALC COUNT ITENS LIST */
                                        if (usersAdapter.getItemCount() < (mPageLimit - 1))
                                            mPauseScroll = true;
                                        /* CALL METHOD SCROLL */
                                        getUsersServicesScroll();
                                    }
                                    // An error status shows its text, pauses paging for good and
                                    // shows the empty state, even if rows are already listed.
                                    if (mJsonResponse.getStatus().equals("error")) {
                                        if (mJsonResponse.getError_data() != null
                                                && mJsonResponse.getError_data().getError_text() != null) {

                                            Toast.makeText(getActivity(),
                                                    mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                        }
                                        mPauseScroll = true;
                                        mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                    }
                                    /* CLEAR NOTIFICATION */
                                    setClearNotificationBottom();
                                } else {
                                    mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                }
                                /* SET STOP REFRESH */
                                mSwipeRefreshLayout.setRefreshing(false);
                                // Cleared so the next request starts from null, as the field
                                // comment explains.
                                mJsonResponse = null;
                            }
                        });
                    }
                }
            };
            td.start();
        }
    }

    /* START SERVICE CALL ALL USERS SCROLL */
    private void getUsersServicesScroll() {

        // Loads the next page when the last entry of `mListObject` is fully visible. For example,
        // with 11 entries, the request fires once position 10 is completely on screen, no refresh
        // is showing and paging is not paused.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                /* SCROLL */
                llm = (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();
                /* INSTANCE ADAPTER */
                usersAdapter = (VisitsAdapter) mRecyclerView.getAdapter();
                if (mListObject.size() == llm
                        .findLastCompletelyVisibleItemPosition() + 1) {
                    if ((mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing())
                            && !mPauseScroll) {

                        /* SWIPEREFRESH */
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPauseScroll = true;
                        /* CALL USER POST */
                        Users userPost = new Users();
                        userPost.setAddDataRequest("user_id", userId);
                        // Later pages send the cursor and offset kept from the previous page, for
                        // example `last_offset` 10 for the second page.
                        userPost.setAddDataRequest("last_visit_id", mPageLastId);
                        userPost.setAddDataRequest("last_offset", mPageOffset);
                        Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getIVisitsList(userPost.getAddDataRequest());

                        Thread td = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Aqui vai todas as requisições que serão feitas
                                try {
                                    // Same thread hand-off as the first page. This response is
                                    // handled by appending rather than by rebuilding the list.
                                    Response<JsonResponse> jsonResponseResponse = callUser.execute();
                                    mJsonResponse = jsonResponseResponse.body();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (getActivity() != null) {
                                    // A partir daqui você pode utilizar e modificar todos os componentes de sua tela, incluindo os resultados do processamento acima.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mJsonResponse != null) {
                                                if (mJsonResponse.getStatus().equals("success")) {
                                                    if (mJsonResponse.getSuccess_data() != null
                                                            && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                                        Toast.makeText(getActivity(),
                                                                mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                                    }
                                                    mRelativeLayoutEmpty.setVisibility(View.GONE);
                                                    // Each later page gets one ad slot at the current
                                                    // end of the list, before its first visit, and each
                                                    // visit is then added at the end. For example, with
                                                    // 12 entries the slot goes to index 12 and the first
                                                    // visit to 13.
                                                    int i = 0;
                                                    for (Visits users : mJsonResponse.getSuccess_data().getVisit_arr()) {

                                                        if (i == 0)
                                                            setEmptyNativeAd(mListObject.size());

                                                        mPageLastId = users.getVisitsId();
                                                        /* SET ARRAY */
                                                        usersAdapter.addListItem(users, mListObject.size());
                                                        i++;
                                                    }
                                                    /* SET FALSE SCROLL */
                                                    mPauseScroll = false;

                                                    // Advances only on success, so after an error or a
                                                    // null body the next scroll repeats the same offset.
                                                    mPageOffset = mPageOffset + mPageLimit;
                                                }
                                                if (mJsonResponse.getStatus().equals("error")) {
                                                    if (mJsonResponse.getError_data() != null
                                                            && mJsonResponse.getError_data().getError_text() != null) {

                                                        Toast.makeText(getActivity(),
                                                                mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                    }
                                                    // An error status stops scroll paging until the
                                                    // fragment sets it up again. The rows already listed
                                                    // stay visible.
                                                    mPauseScroll = true;
                                                }


                                            } else {
                                                // A failed page lets the next scroll ask again.
                                                mPauseScroll = false;
                                            }
                                            /* SET STOP REFRESH */
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            mJsonResponse = null;
                                        }
                                    });
                                }
                            }
                        };
                        td.start();
                    }
                }
            }
        });
    }

    /* CLICK LISTENER RECYCLERVIEW */
    @Override
    public void onClickListener(View view, int position) {

        // `position` comes from the adapter. Only `Visits` rows react to taps; ad slots and
        // placeholders are ignored.
        if (mListObject != null && mListObject.size() > 0) {

            Object recyclerViewItem = mListObject.get(position);

            if (recyclerViewItem instanceof Visits) {

                /* GET OBJECT CLICK */
                mVisits = (Visits) mListObject.get(position);

                // A value of 1 means the visit is locked, so it goes through the rewarded screen
                // first. Any other value opens the profile directly with the visitor's id, name
                // and thumbnail.
                if (mVisits.getVisitsVisible() == 1) {

                    // Stored before leaving so the result handler can find the row again. Changes
                    // to the list in the meantime would shift which row that index points to.
                    mPositionIntent = position;
                    /* OPEN ADS REWARDED */
                    Intent intentRewarded = new Intent(getActivity(), RewardedActivity.class);
                    intentRewarded.putExtra("visits", mVisits);
                    intentRewarded.putExtra("type", "visits");
                    startActivityForResult(intentRewarded, RESULT_REWARDED_USER);

                } else {

                    /* SEND INTENT PROFILE USER */
                    Intent intent = new Intent(getActivity(), UsersProfileActivity.class);
                    intent.putExtra("userId", mVisits.getUserId());
                    intent.putExtra("userName", mVisits.getUserName());
                    intent.putExtra("userThumb", mVisits.getUserThumb());
                    intent.putExtra("open_ads", "visits");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // -1 is `Activity.RESULT_OK`. Only results from the rewarded request code 101 are handled
        // here.
        if (resultCode == -1 && requestCode == RESULT_REWARDED_USER) {

            // A missing extra reads as 0 and changes nothing. Any non-zero value unlocks the
            // stored row.
            int is_visible_user = data.getIntExtra("is_visible_user", 0);
            if (is_visible_user != 0) {

                /* INSTANCE ADAPTER */
                usersAdapter = (VisitsAdapter) mRecyclerView.getAdapter();
                /* UPDATE LIST */
                mVisits = (Visits) mListObject.get(mPositionIntent);
                // Setting the flag to 0 makes the next tap on this row open the profile instead of
                // the rewarded screen.
                mVisits.setVisitsVisible(0);
                mListObject.set(mPositionIntent, mVisits);
                usersAdapter.notifyDataSetChanged();

                // The message is shown only when the visitor's name is known, with the name
                // upper-cased.
                if (mVisits.getUserName() != null) {
                    /* SHOW MESSAGE AFTER RESPONSE */
                    Toast.makeText(getActivity(), "PARABÉNS, AGORA VOCÊ PODE VER O PERFIL DE "
                            + mVisits.getUserName().toUpperCase()
                            + " E ENVIAR UMA MENSAGEM", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /* ADD EMPTY NATVESADS AND CALL SERVICE FACEBOOK */
    private void setEmptyNativeAd(int start) {

        // Only users whose stored level is 2 or less get ad slots. For others, the list holds
        // visits alone, and the index rules used by the page handlers still hold.
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            EmptyNativeAds emptyNativeAds = new EmptyNativeAds();
            // Inserting shifts every later entry down by one, which is why the page handlers add
            // visits after the slot rather than before it.
            mListObject.add(start, emptyNativeAds);
            usersAdapter.notifyDataSetChanged();

            setFacebookNativeAdAdd(start);
        }
    }

    /* FACEBOOK LOAD NATIVE ADS */
    private void mNativeAdInitiates() {

        // Preloads one ad under the same level rule. Its listener only stores the loaded ad in
        // `mAd` or clears it on error, and the first slot picks it up later.
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            mNativeAdInitiates = new NativeAd(getActivity(), getString(R.string.facebook_app_id_nativo_visits));
            mNativeAdInitiates.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    mAd = null;
                    Log.d(TAG, "Erro: " + adError.getErrorMessage() + " code: " + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == null) {
                        return;
                    }
                    mAd = (Ad) ad;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // load the ad
            if (mNativeAdInitiates != null)
                mNativeAdInitiates.loadAd();
        }
    }

    private void setFacebookNativeAdAdd(final int start) {

        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            /* INSTANCE ADAPTER */
            usersAdapter = (VisitsAdapter) mRecyclerView.getAdapter();

            // The preloaded ad is used only for the first slot and only if it has already loaded.
            // `mNativeCreate` becomes false after the first call, so every later slot loads its
            // own ad.
            if (mNativeAdInitiates != null && mNativeAdInitiates.isAdLoaded() &&
                    mNativeCreate && mAd != null) {

                // Replaces the placeholder at the captured index. `mAd` is then cleared so the
                // same ad object is not placed twice.
                mListObject.set(start, (Ad) mAd);
                usersAdapter.notifyDataSetChanged();
                mAd = null;

            } else {

                // Loads a fresh ad for this slot and keeps it in `mNativeAdList` so it is released
                // in `onDestroy`.
                mNativeAd = new NativeAd(getActivity(), getString(R.string.facebook_app_id_nativo_visits));
                mNativeAdList.add(mNativeAd);
                mNativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.d(TAG, "Erro: " + adError.getErrorMessage() + " code: " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (ad == null) {
                            return;
                        }

                        // Replaces whatever is at the index captured when the slot was made, once
                        // the load finishes. A load error leaves the `EmptyNativeAds` placeholder
                        // in place.
                        mListObject.set(start, (Ad) ad);
                        usersAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // load the ad
                if (mNativeAd != null)
                    mNativeAd.loadAd();
            }
            // Set after the first slot whichever branch ran, and only for users who pass the level
            // check.
            mNativeCreate = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preload ad and every slot ad created are released with the fragment.
        if (mNativeAdInitiates != null)
            mNativeAdInitiates.destroy();

        for (NativeAd nativeAd : mNativeAdList)
            nativeAd.destroy();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button closes the host activity. The method returns true for every
        // item, so the activity's own menu handling is not reached.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return true;
    }

}
