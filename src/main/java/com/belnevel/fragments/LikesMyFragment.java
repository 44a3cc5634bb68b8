/*
 * Shows the signed-in user's list of likes in a paged RecyclerView and mixes sponsored native ad
 * slots into it for users at level 2 or below. Setup runs once, after the view exists: it builds
 * the views and the adapter, then loads the first page. After the first page succeeds, a scroll
 * listener fetches later pages by offset and last like id. Each network call runs on a worker
 * thread and hands its reply to the UI thread through the shared mJsonResponse field. The refresh
 * spinner and mPauseScroll together allow only one request at a time. Tapping a hidden like opens
 * a rewarded screen whose result reveals that row.
 */
package com.belnevel.fragments;

import android.app.Activity;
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
import com.belnevel.adapters.LikesAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.LikesInterface;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Likes;
import com.belnevel.model.Users;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the LikesInterface click target for the adapter, so row taps arrive in onClickListener
 * with the row's list position.
 */
public class LikesMyFragment extends Fragment implements LikesInterface {

    private final static String TAG = LikesMyFragment.class.getName();

    private View mView;
    private LikesAdapter usersAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager llm;
    private Button mButtonEmpty;
    private LinearLayout mRelativeLayoutEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list shared with the adapter; it holds Likes rows, EmptyNativeAds placeholders and
     * loaded Ad objects, so any position may be any of the three.
     */
    private List<Object> mListObject = new ArrayList<>();
    private ApiRetrofit mApiRetrofit;
    private JsonResponse mJsonResponse;
    private long userId;
    private Likes mLikes;
    /**
     * Page size; after each successful page the offset grows by this amount, and a first load with
     * fewer than limit minus one adapter items stops paging.
     */
    private int mPageLimit = 10;
    private int mPageOffset = 0;
    /**
     * Id of the last like received, sent as last_like_id with the next page request.
     */
    private String mPageLastId = null;
    /**
     * When true, no further request starts; it is set while a request is in flight and kept true
     * once paging has ended.
     */
    private boolean mPauseScroll = false;
    private int mPositionIntent;
    /**
     * Stays true until the first ad slot is filled, so the preloaded ad is used at most once.
     */
    private boolean mNativeCreate = true;
    private NativeAd mNativeAd;
    private NativeAd mNativeAdInitiates;
    /**
     * Ads replaced by a newer slot ad are kept here only so onDestroy can release them.
     */
    private List<NativeAd> mNativeAdsEarlier = new ArrayList<>();
    /**
     * Ad delivered by the preload listener and not yet placed; it is cleared once it fills a slot
     * or when the preload fails.
     */
    private Ad mAd;

    /**
     * Request code that ties a RewardedActivity result back to onActivityResult.
     */
    private final int RESULT_REWARDED_USER = 101;

    /**
     * Ensures setup and the first load run only once, even if the visibility hint arrives again.
     */
    private boolean isVisibleLikes = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_likes_my, container, false);
        setUserVisibleHint(true); // not paged any more: it is shown with its view
        return mView;
    }

    /**
     * Builds the screen once the view exists. The ad preload starts first so it may finish before
     * the first ad slot is needed, and the adapter is created before getUsersServices because the
     * reply handler adds rows through it.
     */
    @SuppressWarnings("ConstantConditions")
    private void isVisibleFragment() {

        setHasOptionsMenu(true);

        if (mNativeCreate) {
            mNativeAdInitiates();
        }

        getRetrofit();

        mRelativeLayoutEmpty = (LinearLayout) mView.findViewById(R.id.likes_relativelayoutempty);
        mButtonEmpty = (Button) mView.findViewById(R.id.likes_empty_button);
        mButtonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.sr_likes);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        userId = SharedPreferencesCustom.getPreferenceUserId(getActivity());

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_likes);
        mRecyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter wraps this same list, so clearing it before creating the adapter starts the
        // screen empty.
        mListObject.clear();
        usersAdapter = new LikesAdapter(getActivity(), mListObject);
        usersAdapter.setRecyclerViewOnClickListenerHack(this);
        mRecyclerView.setAdapter(usersAdapter);

        // A pull only shows the spinner for two seconds and then hides it; it does not reload the
        // list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        getUsersServices();

    }

    /**
     * Setup is posted to the handler, not run inline, so it runs after the current call returns;
     * the mView check skips it if no view has been inflated yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !isVisibleLikes) {

            isVisibleLikes = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        isVisibleFragment();
                    }
                }
            }, 1);
        }
    }

    /**
     * Resets the likes badge in MatchActivity, but only when the stored likes count is at least
     * one.
     */
    private void setClearNotificationBottom() {
        int countNotification = SharedPreferencesCustom.getCountNotificationLikes(getActivity());
        if (countNotification >= 1) {
            MatchActivity.clearNotificationBottomLikes(0);
        }
    }

    private void getRetrofit() {
        mApiRetrofit = new ApiRetrofit(getActivity());
    }

    /**
     * Loads the first page with no last id and offset 0. It returns at once if a refresh or
     * another request is running, or if paging is paused, so a second call cannot send a duplicate
     * request.
     */
    @SuppressWarnings("ConstantConditions")
    private void getUsersServices() {

        if ((mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) || mPauseScroll) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(true);
        mPauseScroll = true;

        // Refetched from the RecyclerView because the reply handler adds rows through this field.
        usersAdapter = (LikesAdapter) mRecyclerView.getAdapter();

        Users userPost = new Users();
        userPost.setAddDataRequest("user_id", userId);
        userPost.setAddDataRequest("last_like_id", null);
        userPost.setAddDataRequest("last_offset", 0);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getLikesIList(userPost.getAddDataRequest());

        // execute() blocks, so it runs off the UI thread; views are touched only inside
        // runOnUiThread. An IOException leaves mJsonResponse null and shows the empty state.
        Thread thread = new Thread() {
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

                                    int i = 0;

                                    // Picks where the single first-page ad slot goes. With zero
                                    // likes the loop never runs and no slot is added. With one
                                    // like the slot goes at index 0 before it, giving [ad, A].
                                    // With three likes it is inserted at index 1 just before B is
                                    // added, giving [A, ad, B, C].
                                    boolean cal_count_itens = false;

                                    if (mJsonResponse.getSuccess_data().getLike_arr().size() <= 1) {
                                        cal_count_itens = true;
                                    }

                                    for (Likes users : mJsonResponse.getSuccess_data().getLike_arr()) {

                                        if (cal_count_itens) {

                                            if (i == 0) {
                                                LikesMyFragment.this.setEmptyNativeAd(i);
                                            }

                                        } else if (!cal_count_itens) {

                                            if (i == 1) {
                                                LikesMyFragment.this.setEmptyNativeAd(i);
                                            }

                                        }

                                        // The id of the last like in the page becomes the cursor
                                        // for the next page.
                                        mPageLastId = users.getLikeId();
                                        usersAdapter.addListDataSetChanged(users);

                                        i++;
                                    }

                                    // The next scroll request asks for offset 10, the size of the
                                    // first page.
                                    mPageOffset = mPageLimit;
                                    mPauseScroll = false;

                                    // A short first page means there is nothing more to fetch. For
                                    // example, 5 likes plus one ad slot is under 9, so paging
                                    // stays paused and no more requests are sent.
                                    if (usersAdapter.getItemCount() < mPageLimit - 1) {
                                        mPauseScroll = true;
                                    }

                                    // The scroll listener is added only after a successful first
                                    // page, so an error or a failed first request never enables
                                    // paging.
                                    getUsersServicesScroll();
                                }

                                if (mJsonResponse.getStatus().equals("error")) {

                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }

                                    // An error reply shows the empty state and ends paging for
                                    // this screen.
                                    mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                    mPauseScroll = true;
                                }

                                // The badge is reset whenever a reply arrives, whether it reports
                                // success or error, but not when the request failed.
                                setClearNotificationBottom();

                            } else {
                                mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                            }

                            mSwipeRefreshLayout.setRefreshing(false);
                            // The field is shared with the worker threads, so it is reset to keep
                            // a stale reply from being read by the next request.
                            mJsonResponse = null;
                        }
                    });
                }

            }
        };
        thread.start();
    }

    /**
     * Adds a listener that loads the next page once the last row is fully visible. Each page adds
     * one ad slot at the end of the list before its first like, then appends the likes, so rows
     * already shown never shift.
     */
    @SuppressWarnings("ConstantConditions")
    private void getUsersServicesScroll() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                usersAdapter = (LikesAdapter) mRecyclerView.getAdapter();

                // The bottom is reached when the last fully visible position plus one equals the
                // list size. With 11 entries that is position 10, ad slots included.
                if (mListObject.size() == llm.findLastCompletelyVisibleItemPosition() + 1) {

                    // The same single-request guard as the first load, since scrolling fires this
                    // callback many times.
                    if ((mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) || mPauseScroll) {
                        return;
                    }

                    mSwipeRefreshLayout.setRefreshing(true);
                    mPauseScroll = true;

                    Users userPost = new Users();
                    userPost.setAddDataRequest("user_id", userId);
                    userPost.setAddDataRequest("last_like_id", mPageLastId);
                    userPost.setAddDataRequest("last_offset", mPageOffset);
                    final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getLikesIList(userPost.getAddDataRequest());

                    Thread thread = new Thread() {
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

                                                int i = 0;
                                                for (Likes users : mJsonResponse.getSuccess_data().getLike_arr()) {

                                                    if (i == 0) {
                                                        // Called before the first like of the page is
                                                        // appended, so the slot sits at the end of the
                                                        // current list, just ahead of the new page.
                                                        LikesMyFragment.this.setEmptyNativeAd(mListObject.size());
                                                    }

                                                    mPageLastId = users.getLikeId();
                                                    usersAdapter.addListItem(users, mListObject.size());

                                                    i++;
                                                }

                                                mPauseScroll = false;
                                                // The offset grows by one page per success: 10, then
                                                // 20, then 30.
                                                mPageOffset = mPageOffset + mPageLimit;

                                            }

                                            if (mJsonResponse.getStatus().equals("error")) {

                                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                                    Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                }

                                                // An error reply stops paging for good; a failed
                                                // request lets the next scroll try again.
                                                mPauseScroll = true;
                                            }

                                        } else {
                                            mPauseScroll = false;
                                        }

                                        mSwipeRefreshLayout.setRefreshing(false);
                                        mJsonResponse = null;
                                    }
                                });
                            }
                        }
                    };
                    thread.start();

                }
            }
        });

    }

    /**
     * Only Likes rows react to taps, so taps on ad slots do nothing. A like whose visible flag is
     * 1 opens the rewarded screen for a result, and its position is saved for onActivityResult.
     * Any other like opens the profile screen with the user's id, name and thumbnail.
     */
    @Override
    public void onClickListener(View view, int position) {
        if (usersAdapter != null && (usersAdapter.getItemCount() > position) && (mListObject != null || mListObject.size() != 0)) {

            final Object recyclerViewItem = mListObject.get(position);
            if (recyclerViewItem instanceof Likes) {

                mLikes = (Likes) mListObject.get(position);
                if (mLikes.getLikeVisible() == 1) {

                    mPositionIntent = position;
                    Intent intentRewarded = new Intent(getActivity(), RewardedActivity.class);
                    intentRewarded.putExtra("likes", mLikes);
                    intentRewarded.putExtra("type", "likes");
                    startActivityForResult(intentRewarded, RESULT_REWARDED_USER);

                } else {
                    Intent intent = new Intent(getActivity(), UsersProfileActivity.class);
                    intent.putExtra("userId", mLikes.getUserId());
                    intent.putExtra("userName", mLikes.getUserName());
                    intent.putExtra("userThumb", mLikes.getUserThumb());
                    intent.putExtra("open_ads", "likes");
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Unmasks the saved row when the rewarded screen returns OK with a nonzero is_visible_user.
     * mPositionIntent must still point at the same like, so the list must not be reordered while
     * that screen is open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == RESULT_REWARDED_USER) {

                int is_visible_user = data.getIntExtra("is_visible_user", 0);

                if (is_visible_user != 0) {
                    usersAdapter = (LikesAdapter) mRecyclerView.getAdapter();
                    mLikes = (Likes) mListObject.get(mPositionIntent);
                    // Setting the flag to 0 makes later taps on this row open the profile directly
                    // instead of the rewarded screen.
                    mLikes.setLikeVisible(0);
                    mListObject.set(mPositionIntent, mLikes);
                    usersAdapter.notifyDataSetChanged();
                    if (mLikes.getUserName() != null) {
                        Toast.makeText(getActivity(), "PARABÉNS, AGORA VOCÊ PODE VER O PERFIL DE " + mLikes.getUserName().toUpperCase() + " E ENVIAR UMA MENSAGEM", Toast.LENGTH_LONG).show();
                    }
                }

            }

        }
    }

    /**
     * For users at level 2 or below, inserts a placeholder at start, which shifts later rows down
     * by one, and then asks setFacebookNativeAdAdd to fill that slot. Higher levels get no slot.
     */
    private void setEmptyNativeAd(int start) {
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            EmptyNativeAds emptyNativeAds = new EmptyNativeAds();
            mListObject.add(start, emptyNativeAds);
            usersAdapter.notifyDataSetChanged();
            setFacebookNativeAdAdd(start);
        }
    }

    /**
     * Starts loading one native ad ahead of time so the first slot can be filled at once. The
     * loaded ad is kept in mAd, and a failed load clears mAd so that slot falls back to a fresh
     * request.
     */
    @SuppressWarnings("ConstantConditions")
    private void mNativeAdInitiates() {
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            mNativeAdInitiates = new NativeAd(getActivity(), getString(R.string.facebook_app_id_nativo_likes));
            mNativeAdInitiates.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    mAd = null;
                    Log.d(TAG, "Erro: " + adError.getErrorMessage() + " code: " + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad != null) {
                        mAd = ad;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            if (mNativeAdInitiates != null) {
                mNativeAdInitiates.loadAd();
            }
        }
    }

    /**
     * Fills the placeholder at start. The first slot uses the preloaded ad if it has already
     * loaded. Every later slot, and a first slot whose preload is not ready, creates a new
     * NativeAd that replaces the placeholder when it loads; if that load fails, the placeholder
     * stays in place.
     */
    @SuppressWarnings("ConstantConditions")
    private void setFacebookNativeAdAdd(final int start) {
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            usersAdapter = (LikesAdapter) mRecyclerView.getAdapter();

            // All four checks must hold: the preload exists and has loaded, this is the first
            // slot, and its ad has not already been placed.
            if (mNativeAdInitiates != null && mNativeAdInitiates.isAdLoaded() && mNativeCreate && mAd != null) {

                mListObject.set(start, mAd);
                usersAdapter.notifyDataSetChanged();

                mAd = null;

            } else {

                // The previous slot ad is kept in mNativeAdsEarlier so onDestroy can still release
                // it after this field is reassigned.
                if (mNativeAd != null) {
                    mNativeAdsEarlier.add(mNativeAd);
                }
                mNativeAd = new NativeAd(getActivity(), getString(R.string.facebook_app_id_nativo_likes));
                mNativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d(TAG, "Erro: " + adError.getErrorMessage() + " code: " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (ad != null) {
                            // start is captured when the slot is created, so the loaded ad
                            // replaces whatever entry is at that index when the load completes.
                            mListObject.set(start, ad);
                            usersAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                if (mNativeAd != null) {
                    mNativeAd.loadAd();
                }
            }

            // After the first slot, the preloaded ad is never used again and onCreate-time setup
            // does not preload another.
            mNativeCreate = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad objects held in the two fields and the earlier slot ads.
        for (NativeAd nativeAd : mNativeAdsEarlier) {
            nativeAd.destroy();
        }
        mNativeAdsEarlier.clear();
        if (mNativeAdInitiates != null) {
            mNativeAdInitiates.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The home arrow closes the host activity. The method returns true for every item, so no menu
     * item is passed on to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return true;
    }


}
