/*
 * Shows users from the server in a two-column grid, loaded page by page, with native ad rows that
 * span both columns. onCreateView builds the views and then calls getUsersServices, which runs the
 * Retrofit call on a worker thread and rebuilds the list and adapter on the UI thread. After a
 * successful first page, loadMenu attaches a scroll listener that asks for later pages, using
 * cursor fields copied from the last user received. A failed first-page load is retried after a
 * delay, and after two retries a reconnect panel is shown. A result from SearchActivity can
 * trigger a reload, and tapping a user opens that user's profile.
 */
package com.belnevel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.belnevel.R;
import com.belnevel.activity.SearchActivity;
import com.belnevel.activity.UsersProfileActivity;
import com.belnevel.adapters.UsersAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.UsersInterface;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements UsersInterface so that UsersAdapter can report row taps back through onClickListener.
 */
public class UsersFragment extends Fragment implements UsersInterface {

    private View view;
    private Toolbar mToolbar;
    private LinearLayout mNotInternetLinearLayout;
    private Button mNotInternetButton;
    /**
     * Handler and runnable used to retry a failed first-page request after a two-second delay.
     */
    private Handler mHandlerReconnect;
    private Runnable updateRunnableReconnect;

    private RecyclerView mRecyclerView;
    private GridLayoutManager llm;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mRelativeLayoutEmpty;
    private Button mButtonEmpty;

    public static final int NUMBER_OF_ADS = 2;
    private AdLoader adLoader;
    private long userId;
    /**
     * Rows of the grid: Users, EmptyNativeAds placeholders and loaded UnifiedNativeAd objects.
     * Each successful first-page load replaces this list with a new instance, and pending page and
     * ad callbacks compare the reference they captured against it so that results meant for an
     * older list are dropped.
     */
    private List<Object> mListObject = new ArrayList<>();
    /**
     * While true, reaching the end of the list sends no page request. It is set while a request is
     * in flight, after an error response, and when the first page comes back short.
     */
    private boolean mPauseScroll = false;
    private UsersAdapter usersAdapter;
    private JsonResponse mJsonResponse;
    /**
     * Paging cursor sent with each page request. mPageOffset counts requested users in steps of
     * mPageLimit, and the last_* values are copied from the final user of the most recent
     * response.
     */
    private int mPageLimit = 20;
    private int mPageOffset = 0;
    private long mPageLastId = 0;
    private String mPageLastDate = null;
    private int mPageLastTime = 0;
    private double mPageDistance = 0;
    private String mPageDateOffset = null;

    /**
     * Request code that lets onActivityResult recognise the result coming back from
     * SearchActivity.
     */
    private final int RESULT_PREFERENCES_USER = 99; // intete de resultado

    private ApiRetrofit mApiRetrofit;

    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    public UsersFragment() {
    }

    /**
     * Must run after the layout is inflated, because it looks the toolbar up in view; it then
     * installs the toolbar as the activity's action bar with an up arrow.
     */
    private void toolBar(){
        mToolbar = (Toolbar) view.findViewById(R.id.tb_users);
        mToolbar.setTitle(getString(R.string.app_name));
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setElevation(6);
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow closes the hosting activity, the tune item opens the search screen, and any
        // other item is left to other handlers.
        switch (i) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.item_tune:
                getSearch();
                return true;
            default:
                return false;
        }
    }

    private void getSearch(){
        startActivityForResult(new Intent(getActivity(), SearchActivity.class), RESULT_PREFERENCES_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        // Only an OK result for the search request code is handled; with any other result the list
        // stays as it is.
        if (resultCode == activity.RESULT_OK && requestCode == RESULT_PREFERENCES_USER) {
            // A missing flag reads as 0, so the list is reloaded only when SearchActivity
            // explicitly asks for it.
            if(data.getIntExtra("is_update_list", 0) != 0) {
                getUsersServices();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_users, container, false);
        // Without this call the fragment's onCreateOptionsMenu is never called, and the tune item
        // would not appear.
        setHasOptionsMenu(true);
        toolBar();

        mNotInternetLinearLayout = (LinearLayout) view.findViewById(R.id.not_internet_ll);
        mNotInternetButton = (Button) view.findViewById(R.id.not_internet_button);

        mRelativeLayoutEmpty = (LinearLayout) view.findViewById(R.id.users_relativelayoutempty);
        // Raises the empty-result panel above its siblings so the list does not cover it when it
        // is made visible.
        mRelativeLayoutEmpty.bringToFront();
        mButtonEmpty = (Button) view.findViewById(R.id.users_empty_button);
        mButtonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearch();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_users);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        // Shows the spinner right away, before the first response arrives.
        mSwipeRefreshLayout.setRefreshing(true);

        // The signed-in user's id is sent as user_id with every list request.
        userId = SharedPreferencesCustom.getPreferenceUserId(getActivity());

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        mRecyclerView.setHasFixedSize(false);

        //GridLayoutManager Para que se muestren los usuarios en una cuadrilla
        llm = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        //accedemos al método de GridLayoutManager el cual será el encargado de
        //revisar cada posición y devolver el tamaño que se le asignará
        llm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Placeholders and native ads take both columns of the two-column grid, and users take
            // one, so each ad fills a full row. With an empty list every position gets span 1.
            @Override
            public int getSpanSize(int position) {

                if(usersAdapter == null) {
                    usersAdapter = (UsersAdapter) mRecyclerView.getAdapter();
                }

                if(mListObject.size() != 0) {
                    Object recyclerViewItem = (Object) mListObject.get(position);
                    if ( recyclerViewItem instanceof UnifiedNativeAd ) {
                        return 2;
                    } else if(recyclerViewItem instanceof EmptyNativeAds){
                        return 2;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(llm);

        // mApiRetrofit must be created before getUsersServices, which uses it to build the call.
        getRetrofit();
        getUsersServices();

        return view;
    }

    private void getRetrofit() {
        mApiRetrofit = new ApiRetrofit(getActivity());
    }
    /**
     * Loads the first page and rebuilds the list from scratch. It is also the reload path for
     * search results, the reconnect button and the automatic retries.
     */
    private void getUsersServices() {
        mSwipeRefreshLayout.setRefreshing(true);

        Users mUsers = new Users();
        mUsers.setAddDataRequest("user_id", userId);
        // Zero and null cursor values ask the server for the first page, whatever the current
        // paging fields hold.
        mUsers.setAddDataRequest("last_user_id", 0);
        mUsers.setAddDataRequest("last_date", null);
        mUsers.setAddDataRequest("last_time", 0);
        mUsers.setAddDataRequest("last_offset", 0);
        mUsers.setAddDataRequest("last_distance", 0);
        mUsers.setAddDataRequest("last_date_offset", null);

        Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getUsersList(mUsers.getAddDataRequest());

        // execute() blocks until the response arrives, so the call runs on its own thread and only
        // the result is handed to the UI thread.
        Thread thread = new Thread() {

            @Override
            public void run() {
                super.run();

                JsonResponse body = null;
                try {
                    Response<JsonResponse> response = callUser.execute();
                    // The body can be null even without an exception, for example on a non-2xx
                    // status; it then takes the same retry path as a network failure.
                    body = response.body();
                } catch (IOException err) {
                    err.printStackTrace();
                }
                final JsonResponse result = body;

                // Once the fragment is detached there is no activity to post to, and the result is
                // dropped.
                if(getActivity()!= null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mJsonResponse = result;
                            if (mJsonResponse == null) {
                                updateRunnableReconnect = new Runnable() {
                                    public void run() {
                                        mPauseScroll = false;
                                        mSwipeRefreshLayout.setRefreshing(false);

                                        // With the counter starting at 0, the first failure
                                        // retries (0 to 1), the second retries (1 to 2), and the
                                        // third shows the reconnect panel.
                                        if (mCountServerReconnect <= 1) {
                                            mCountServerReconnect++;
                                            getUsersServices();
                                        } else {
                                            buttonReconnectServer();
                                        }

                                    }
                                };

                                mHandlerReconnect = new Handler();
                                mHandlerReconnect.postDelayed( updateRunnableReconnect, 2000 );
                            } else {
                                // The old list is emptied and then a fresh one is created. Any
                                // page or ad callback still holding the old reference fails its
                                // identity check and leaves the new list alone.
                                mListObject.clear();
                                if(mJsonResponse.getStatus().equals("success")) {
                                    if(mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast toast = Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG);
                                        toast.show();
                                    }

                                    mListObject = new ArrayList<>();
                                    usersAdapter = new UsersAdapter(getActivity().getApplicationContext(), mListObject);
                                    mRecyclerView.setAdapter(usersAdapter);
                                    usersAdapter.setRecyclerViewOnClickListenerHack((UsersInterface) UsersFragment.this);

                                    mRelativeLayoutEmpty.setVisibility(View.GONE);

                                    // A placeholder is inserted at the current end of the list
                                    // just before the 11th and the 20th user of the response, so a
                                    // 20-user page gets two ad slots.
                                    int i = 0;
                                    for (Users users : mJsonResponse.getSuccess_data().getUser_arr()) {
                                        i++;
                                        if(i == 11 || i == 20) {
                                            setEmptyNativeAd(mListObject.size());
                                        }

                                        // Overwritten on every pass, so when the loop ends these
                                        // fields hold the last user's values, ready to be sent as
                                        // the next page cursor.
                                        mPageLastId = users.getUserId();
                                        mPageLastDate = users.getUserLastaccess();
                                        mPageDistance = users.getUserDistance();
                                        mPageDateOffset = users.getUserDateOffset();

                                        usersAdapter.addListItem(users);
                                    }

                                    mPauseScroll = false;
                                    // With mPageLimit 20, an item count below 19 (for example 12
                                    // users plus one placeholder, which gives 13) means no further
                                    // page exists, so scroll paging is switched off.
                                    if (usersAdapter.getItemCount() < mPageLimit-1) {
                                        mPauseScroll = true;
                                    }

                                    loadMenu();
                                    // The next page request will skip the 20 users already asked
                                    // for.
                                    mPageOffset = mPageLimit;
                                }

                                // On an error status the empty panel is shown, with a search
                                // button to change the criteria, and paging stays stopped.
                                if (mJsonResponse.getStatus().equals("error")) {
                                    if(mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast toast = Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG);
                                        toast.show();
                                    }
                                    mPauseScroll = true;

                                    mRelativeLayoutEmpty.setVisibility(View.VISIBLE);

                                }

                                mSwipeRefreshLayout.setRefreshing(false);
                                // The field is shared with the paging handler, so it is cleared
                                // once this response is handled.
                                mJsonResponse = null;
                            }
                        }
                    });
            }
        };
        thread.start();
    }

    /**
     * Attaches the scroll listener that loads further pages and a swipe listener that only hides
     * the spinner. It is called after each successful first-page load.
     */
    private void loadMenu() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                llm = (GridLayoutManager) mRecyclerView.getLayoutManager();
                usersAdapter = (UsersAdapter) mRecyclerView.getAdapter();

                // Fires when the final row is completely visible: for a list of 21 rows, the last
                // completely visible position must be 20. No refresh may be running and paging
                // must not be paused.
                if ((mListObject.size() == llm.findLastCompletelyVisibleItemPosition()+1) &&
                        ((mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) && !mPauseScroll)) {

                    // Pausing first stops later scroll events from sending duplicate requests
                    // while this one is in flight.
                    mPauseScroll = true;
                    mSwipeRefreshLayout.setRefreshing(true);

                    Users mUsers = new Users();
                    mUsers.setAddDataRequest("user_id", userId);
                    mUsers.setAddDataRequest("last_user_id", mPageLastId);
                    mUsers.setAddDataRequest("last_date", mPageLastDate);
                    mUsers.setAddDataRequest("last_time", mPageLastTime);
                    mUsers.setAddDataRequest("last_offset", mPageOffset);
                    mUsers.setAddDataRequest("last_distance", mPageDistance);
                    mUsers.setAddDataRequest("last_date_offset", mPageDateOffset);


                    final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getUsersList(mUsers.getAddDataRequest());
                    // Captures which list this request belongs to, so the response can tell
                    // whether a reload replaced it in the meantime.
                    final List<Object> requestList = mListObject;

                    Thread thread = new Thread() {

                        @Override
                        public void run() {
                            super.run();

                            JsonResponse body = null;
                            try {
                                Response<JsonResponse> response = callUser.execute();
                                body = response.body();
                            } catch (IOException err) {
                                err.printStackTrace();
                            }
                            final JsonResponse result = body;


                            if(getActivity()!= null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A first-page reload finished while this page was
                                        // loading, so this page's rows are dropped instead of
                                        // being appended to the new list.
                                        if (requestList != mListObject) {
                                            return;
                                        }
                                        mJsonResponse = result;
                                        if (mJsonResponse != null) {
                                            if (mJsonResponse.getStatus().equals("success")) {
                                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                                    Toast toast = Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG);
                                                    toast.show();
                                                }

                                                int i = 0;
                                                for (Users users : mJsonResponse.getSuccess_data().getUser_arr()) {
                                                    i++;
                                                    if (i == 11 || i == 20) {
                                                        setEmptyNativeAd(mListObject.size());
                                                    }

                                                    mPageLastId = users.getUserId();
                                                    mPageLastDate = users.getUserLastaccess();
                                                    mPageDistance = users.getUserDistance();
                                                    mPageDateOffset = users.getUserDateOffset();

                                                    // Appends at the end of mListObject, after any
                                                    // placeholder inserted on this pass.
                                                    usersAdapter.addListItem(users, mListObject.size());
                                                }

                                                mPauseScroll = false;
                                                // Moves the offset forward one page, from 20 to 40
                                                // after the first extra page.
                                                mPageOffset = mPageOffset + mPageLimit;
                                            }

                                            if (mJsonResponse.getStatus().equals("error")) {

                                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                                    Toast toast = Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG);
                                                    toast.show();
                                                }
                                                mPauseScroll = true;
                                            }
                                        }

                                        // When the body is null, only the spinner is stopped;
                                        // mPauseScroll keeps the value set before the request, so
                                        // scrolling sends no further page request.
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

        // Pulling to refresh does not reload; the spinner is simply hidden again after two
        // seconds.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * mCountServerReconnect counts the automatic first-page retries made by getUsersServices.
     */
    private int mCountServerReconnect = 0;
    private int mTypeServerReconnect = 0;

    /**
     * Shows the reconnect panel. Its button hides the panel and starts the first-page load again,
     * which shows the spinner again.
     */
    private void buttonReconnectServer() {
        mTypeServerReconnect = 1;

        mNotInternetLinearLayout.setVisibility(View.VISIBLE);
        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotInternetLinearLayout.setVisibility(View.GONE);
                getUsersServices();
            }
        });

    }

    /**
     * Variant for a failed page load: it stops the spinner, and its button only hides the panel
     * without sending a request.
     */
    private void buttonReconnectServerScroll() {
        mTypeServerReconnect = 2;

        mSwipeRefreshLayout.setRefreshing(false);
        mNotInternetLinearLayout.setVisibility(View.VISIBLE);
        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotInternetLinearLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the reconnect panel and reloads the first page directly, without waiting for a tap.
     */
    private void reconnectServer() {
        mTypeServerReconnect = 1;

        mNotInternetLinearLayout.setVisibility(View.GONE);
        getUsersServices();
    }

    /**
     * Hides the reconnect panel and sends no request.
     */
    private void reconnectServerScroll() {
        mTypeServerReconnect = 2;
        mNotInternetLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClickListener(View view, int position) {
        if(mListObject != null && mListObject.size() > 0) {
            if (mListObject.get(position) instanceof Users) {
                Users users = (Users) mListObject.get(position);

                Intent intent = new Intent(getActivity(), UsersProfileActivity.class);
                intent.putExtra("userId", users.getUserId());
                startActivity(intent);
            }
        }
    }

    /**
     * Inserts a full-width placeholder at the given index and tells the adapter, then starts
     * loading the ad that will take its place. Nothing is inserted when the fragment is detached
     * or the stored user level is above 2.
     */
    private void setEmptyNativeAd(int mCountList) {
        if(isAdded() && getActivity() != null) {
            if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
                mListObject.add(mCountList, new EmptyNativeAds());
                usersAdapter.notifyItemInserted(mCountList);
                loadNativeAd(mCountList);
            }
        }
    }

    /**
     * Replaces the placeholder at index start with a native ad once one loads. The level check is
     * repeated here because the method reads preferences on its own.
     */
    private void loadNativeAd(final int start) {
        if (SharedPreferencesCustom.getPreferenceUserLevel( getActivity() ) <=2) {
            usersAdapter = (UsersAdapter) mRecyclerView.getAdapter();
            // The list reference at request time; an ad that arrives after a reload must not
            // overwrite a row of the new list at the same index.
            final List<Object> adList = mListObject;
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.admob_app_id_native_home));
            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded( UnifiedNativeAd ad ) {
                            // Only a non-null ad for the same list replaces the placeholder. The
                            // full data-set refresh redraws the row and lets the span lookup give
                            // it both columns.
                            if ( ad != null && adList == mListObject ) {

                                mListObject.set(start, ad);
                                usersAdapter.notifyDataSetChanged();
                            }
                        }

                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad( int errorCode ) {
                            // The return value of isLoading is ignored, so a failed load leaves
                            // the placeholder row in place.
                            adLoader.isLoading();
                        }
                    }).build();

            // Empty Facebook mediation extras are added so the request also carries the
            // network-extras bundle for the Facebook adapter.
            Bundle extras = new FacebookExtras()
                    .build();

            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                    .build();

            adLoader.loadAd(request);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
