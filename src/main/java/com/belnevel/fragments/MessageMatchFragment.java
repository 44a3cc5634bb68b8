/*
 * Shows a paged list of match contacts loaded from the server in a RecyclerView, with native
 * banner ad rows mixed in. Setup waits until the fragment first becomes visible.
 * setUserVisibleHint posts isVisibleFragment, which wires the views and adapter and then calls
 * getMessageService for the first page. A successful first page installs a scroll listener that
 * fetches further pages once the last row is fully visible. Requests run on plain threads and post
 * results to the UI thread; mPauseScroll keeps a second page request from starting, and
 * mJsonResponse is a shared slot that each page reply fills and then clears. Taps open a
 * conversation or a profile, long presses offer deletion, and onActivityResult applies changes
 * sent back from the conversation screen.
 */
package com.belnevel.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.belnevel.R;
import com.belnevel.activity.MatchActivity;
import com.belnevel.activity.MessageActivity;
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.activity.UsersProfileActivity;
import com.belnevel.adapters.MessageInboxAdapter;
import com.belnevel.facebook.FacebookNativeModalPost;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.MessageInterface;
import com.belnevel.model.Contacts;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Message;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterMessage;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MessageMatchFragment extends Fragment implements MessageInterface {

    private static final String TAG = MessageMatchFragment.class.getName();

    /**
     * Root view from onCreateView; it stays null until then, which setUserVisibleHint checks
     * before it starts setup.
     */
    private View view;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mRelativeLayoutEmpty;
    private Button mButtonEmpty;
    private LinearLayoutManager mLayoutManager;
    private AlertDialog.Builder mAlertDialog;
    private MessageInboxAdapter mMessageInboxAdapter;
    /**
     * Rows handed to the adapter at construction: contacts, EmptyNativeAds placeholders and loaded
     * Ad objects. This class also inserts and replaces rows in it directly and then notifies the
     * adapter.
     */
    private List<Object> mListObject = new ArrayList<>();
    private long userId;
    private ApiRetrofit mApiRetrofit;
    private JsonResponse mJsonResponse;
    private FacebookNativeModalPost mFacebookNativeMovalPost;
    /**
     * Ad created for the most recent slot; the previous one is moved to mNativeAdsShown first, so
     * onDestroy can reach every ad created.
     */
    private NativeBannerAd mNativeAd;
    /**
     * Ad preloaded at setup; once it loads it is held in mAd, and it can only fill the first ad
     * slot.
     */
    private NativeBannerAd mNativeAdInitiates;
    private List<NativeBannerAd> mNativeAdsShown = new ArrayList<>();
    /**
     * Loaded preloaded ad waiting for a slot; it is set to null once placed in the list.
     */
    private Ad mAd;
    private LinearLayout mNotInternetLinearLayout;
    private Button mNotInternetButton;
    /**
     * Row last read by getmListObject; the click handlers, the delete reply and onActivityResult
     * all act on it.
     */
    private Contacts mMessage;
    /**
     * Page size. mPageOffset is 0 for the first request, 10 after the first page, and grows by 10
     * with each successful scroll page (20, 30, ...).
     */
    private int mPageLimit = 10;
    private int mPageOffset = 0;
    /**
     * Id and updated_at of the last contact received, sent as the cursor for the next scroll page.
     */
    private String mPageLastId = null;
    private String mPageLastDate = null;
    /**
     * Clicked position plus one, so 0 means no row was clicked; onActivityResult subtracts one to
     * get the row back.
     */
    private int mPositionClick;
    /**
     * True while a page request is pending, or when paging should stop after an error or a short
     * first page; both page loaders refuse to start while it is set.
     */
    private boolean mPauseScroll = false;
    /**
     * True until the first ad slot has been handled; it gates the preload in isVisibleFragment and
     * the use of the preloaded ad.
     */
    private boolean mNativeCreate = true;
    /**
     * Request code for the conversation screen; onActivityResult only acts on replies that carry
     * it.
     */
    private final int RESULT_MODAL_ADS = 115;
    /**
     * Set once setup has been scheduled, so later visibility hints do not rebuild the screen.
     */
    private boolean isVisibleMessageActive = false;

    /**
     * Automatic retries of the first page. With 0 or 1 a failure retries; at 2 the reconnect
     * button is shown instead. Nothing here resets it, so later first-page failures go straight to
     * the button after the delay.
     */
    private int mCountServerReconnect = 0;
    private Handler mHandlerReconnect;
    private Runnable updateRunnableReconnect;
    /**
     * 1 after a first-page failure, 2 after a scroll-page failure.
     */
    private int mTypeServerReconnect = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_message_match, container, false);

        // Covers the case where the fragment is already visible when the view exists but no setup
        // is scheduled: calling the hint again schedules it now that view is set.
        if (getUserVisibleHint() && !isVisibleMessageActive) {
            setUserVisibleHint(true);
        }

        return view;
    }

    /**
     * Runs once per fragment through setUserVisibleHint. getMessageService must come last, because
     * it uses the swipe layout, the adapter and mApiRetrofit set up above.
     */
    private void isVisibleFragment(){

        setHasOptionsMenu(true);

        if (mNativeCreate) {
            mNativeAdInitiates();
        }

        mNotInternetLinearLayout = (LinearLayout) view.findViewById(R.id.not_internet_ll);
        mNotInternetButton = (Button) view.findViewById(R.id.not_internet_button);
        getApiRetrofit();

        mRelativeLayoutEmpty = (LinearLayout) view.findViewById(R.id.message_relativelayoutempty);
        mButtonEmpty = (Button) view.findViewById(R.id.message_empty_button);
        mButtonEmpty.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The button on the empty layout closes the host activity.
                getActivity().finish();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_message_inbox);
        mRecyclerView.setHasFixedSize(true);

        // Current user's id; the click handlers compare it with each contact's two user ids to
        // find the other participant.
        userId = SharedPreferencesCustom.getPreferenceUserId(getActivity());

        // Only long presses reach this fragment through this listener (onLongListenerClick); taps
        // come through the adapter callback registered below.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), mRecyclerView, this));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_message_inbox);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

        // The adapter works over the shared mListObject and calls back into this fragment through
        // MessageInterface.
        mMessageInboxAdapter = new MessageInboxAdapter(getActivity(), mListObject);
        mMessageInboxAdapter.setRecyclerViewOnClickListenerHack(this);
        mRecyclerView.setAdapter(mMessageInboxAdapter);

        // Pulling to refresh only shows the spinner for 2 seconds and hides it again; no request
        // is sent.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // First page; its success handler installs the scroll listener for the later pages.
        getMessageService();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !isVisibleMessageActive) {
            isVisibleMessageActive = true;

            // Building the screen waits for the first time the fragment becomes visible. The post
            // makes it run after this call returns. The view is still null if the hint arrives
            // before onCreateView, and in that case the flag is cleared and onCreateView starts it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        isVisibleFragment();
                    } else {
                        isVisibleMessageActive = false;
                    }
                }
            }, 1);
        }

        // On every visible hint, not only the first, MessageActivity.refreshUpdateListNoRead is
        // applied to the rows. mRecyclerView is checked because it stays null until
        // isVisibleFragment has run.
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null && mRecyclerView != null) {
                        mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();
                        MessageActivity.refreshUpdateListNoRead(mListObject, mMessageInboxAdapter);
                        MessageActivity.refreshUpdateListNoRead(mListObject, mMessageInboxAdapter);
                    }
                }
            }, 1);
        }
    }

    /**
     * Clears the bottom message badge through MatchActivity, but only when the stored message
     * count is at least 1; called after each first-page reply.
     */
    private void setClearNotificationBottom() {
        if (getActivity() != null) {
            if (SharedPreferencesCustom.getCountNotificationMessages(getActivity()) >= 1) {
                MatchActivity.clearNotificationBottomMessage(0);
            }
        }
    }

    /**
     * Builds a new client for the current activity; setDeleteMessageService calls this again
     * before each delete.
     */
    private void getApiRetrofit() {
        mApiRetrofit = new ApiRetrofit(getActivity());
    }

    /**
     * Loads the first page. The guard lets only one load run: no spinner and no pending request.
     * Values 0, null and 0 for the cursor and offset ask for the list from its start. execute()
     * blocks the worker thread, and an IOException leaves mJsonResponse null, which sends control
     * to the retry path.
     */
    public void getMessageService() {
        if ((mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) && !mPauseScroll) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPauseScroll = true;

            mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();

            Users users = new Users();
            users.setAddDataRequest("user_id", userId);
            users.setAddDataRequest("last_contact_id", 0);
            users.setAddDataRequest("last_updated_at", null);
            users.setAddDataRequest("last_offset", 0);

            final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContactsMatch(users.getAddDataRequest());

            Thread mThread = new Thread() {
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
                            public void run() {
                                // No reply: retry after 2 seconds while mPauseScroll still holds
                                // the lock.
                                if (mJsonResponse == null) {

                                    updateRunnableReconnect = new Runnable() {
                                        public void run() {
                                            // The lock and the spinner must both be cleared before
                                            // calling getMessageService again, or its guard would
                                            // reject the retry.
                                            mPauseScroll = false;
                                            mSwipeRefreshLayout.setRefreshing(false);

                                            if (mCountServerReconnect <= 1) {
                                                mCountServerReconnect = mCountServerReconnect + 1;
                                                getMessageService();
                                            } else {
                                                buttonReconnectServer();
                                            }
                                        }
                                    };
                                    mHandlerReconnect = new Handler();
                                    mHandlerReconnect.postDelayed(updateRunnableReconnect, 2000);
                                }else {
                                    // A reply can match neither "success" nor "error"; then only
                                    // the logout check, badge clear and cleanup below run.
                                    if (mJsonResponse.getStatus().equals("success")) {
                                        if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                            Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                        }

                                        mRelativeLayoutEmpty.setVisibility(View.GONE);

                                        // With one contact or none the ad goes first, otherwise second
                                        boolean isRowNativeAd = false;
                                        if (mJsonResponse.getSuccess_data().getContact_arr().size() <= 1) {
                                            isRowNativeAd = true;
                                        }

                                        int position = 0;

                                        // For three contacts, isRowNativeAd is false and the
                                        // placeholder goes in at index 1 when the second contact
                                        // comes up, after the first has been added. For one
                                        // contact it goes in at index 0. An empty array adds no
                                        // placeholder.
                                        for (Contacts message : mJsonResponse.getSuccess_data().getContact_arr()) {

                                            if (isRowNativeAd) {
                                                if (position == 0) {
                                                    setEmptyNativeAd(position);
                                                }
                                            } else if (!isRowNativeAd && position == 1) {
                                                setEmptyNativeAd(position);
                                            }

                                            // Overwritten on each pass, so after the loop the
                                            // cursor holds the last contact in the array.
                                            mPageLastId = message.getContactId();
                                            mPageLastDate = message.getUpdated_at();

                                            mMessageInboxAdapter.addListDataSetChanged(message);

                                            position = position + 1;
                                        }

                                        // The first scroll page continues from offset 10.
                                        mPageOffset = mPageLimit;
                                        mPauseScroll = false;

                                        // A short first page means there is nothing more to load.
                                        // For example, a count of 6 is below 9 (mPageLimit - 1),
                                        // so paging stays locked.
                                        if (mMessageInboxAdapter.getItemCount() < (mPageLimit - 1)) {
                                            mPauseScroll = true;
                                        }

                                        // The scroll listener is only registered after a
                                        // successful first page, so paging never starts before the
                                        // cursor and the offset are set.
                                        getScrollMessageService();
                                    }

                                    // Checked whatever the status is: when getDeslogar() returns 1
                                    // the user is logged out through PresenterSettings.logout.
                                    if (mJsonResponse.getDeslogar() == 1) {
                                        PresenterSettings.logout(getActivity(), getActivity(), false);
                                    }

                                    // On an error the empty layout is shown and paging stays
                                    // locked.
                                    if (mJsonResponse.getStatus().equals("error")) {
                                        if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                            Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                        }
                                        mPauseScroll = true;

                                        mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                    }

                                    setClearNotificationBottom();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // Clearing the shared slot lets the next request's null check
                                    // see only its own reply.
                                    mJsonResponse = null;
                                }
                            }
                        });
                    }
                }
            };
            mThread.start();
        }
    }

    /**
     * onScrolled fires on each scroll step. A page is requested only when the list size equals the
     * last fully visible position plus one, i.e. the bottom row is on screen. For example, 11 rows
     * with position 10 fully visible gives 11 == 11 and a request.
     */
    private void getScrollMessageService() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();
                if (mListObject.size() == (mLayoutManager.findLastCompletelyVisibleItemPosition() + 1)) {
                    if ((mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) && !mPauseScroll) {
                        mPauseScroll = true;

                        mSwipeRefreshLayout.setRefreshing(true);

                        Users users = new Users();
                        users.setAddDataRequest("user_id", userId);
                        // Continues from the cursor and offset left by the previous successful
                        // page.
                        users.setAddDataRequest("last_contact_id", mPageLastId);
                        users.setAddDataRequest("last_updated_at", mPageLastDate);
                        users.setAddDataRequest("last_offset", mPageOffset);

                        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContactsMatch(users.getAddDataRequest());

                        Thread mThread = new Thread() {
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
                                        public void run() {
                                            if (mJsonResponse != null) {
                                                if (mJsonResponse.getStatus().equals("success")) {
                                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                                    }

                                                    mRelativeLayoutEmpty.setVisibility(View.GONE);

                                                    int position = 0;

                                                    for (Contacts message : mJsonResponse.getSuccess_data().getContact_arr()) {

                                                        // One placeholder per page, placed at the current
                                                        // end of the list just before the page's first
                                                        // contact; an empty page adds none.
                                                        if (position == 0) {
                                                            setEmptyNativeAd(mListObject.size());
                                                        }

                                                        mPageLastId = message.getContactId();
                                                        mPageLastDate = message.getUpdated_at();

                                                        // Each contact is added at the current end of the
                                                        // list, after that page's placeholder.
                                                        mMessageInboxAdapter.addListItem(message, mListObject.size());

                                                        position = position + 1;
                                                    }

                                                    // Cleared only on success. A null reply keeps the
                                                    // lock set until the reconnect button is tapped.
                                                    mPauseScroll = false;

                                                    // The offset only advances on success, so a failed
                                                    // page is asked for again with the same cursor and
                                                    // offset.
                                                    mPageOffset = mPageOffset + mPageLimit;
                                                }

                                                if (mJsonResponse.getStatus().equals("error")) {

                                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                    }
                                                    // An error locks paging and nothing here unlocks it;
                                                    // further scrolling sends no requests.
                                                    mPauseScroll = true;
                                                }

                                                if (mJsonResponse.getDeslogar() == 1) {
                                                    PresenterSettings.logout(getActivity(), getActivity(), false);
                                                }
                                            } else {
                                                // No reply: the reconnect panel is shown and
                                                // mPauseScroll stays set until its button is tapped.
                                                buttonReconnectServerScroll();
                                            }

                                            mSwipeRefreshLayout.setRefreshing(false);
                                            mJsonResponse = null;
                                        }
                                    });
                                }
                            }
                        };
                        mThread.start();
                    }
                }
            }
        });

    }

    /**
     * Shown after the automatic first-page retries run out. The retry runnable has already cleared
     * mPauseScroll and the spinner, so the button's call to getMessageService passes its guard.
     */
    private void buttonReconnectServer() {
        mTypeServerReconnect = 1;

        mNotInternetLinearLayout.setVisibility(View.VISIBLE);

        mNotInternetButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mNotInternetLinearLayout.setVisibility(View.GONE);

                getMessageService();
            }
        });
    }

    /**
     * The button here only unlocks paging. The next scroll to the bottom sends the same cursor and
     * offset again, since a failure changed neither.
     */
    private void buttonReconnectServerScroll() {
        mTypeServerReconnect = 2;

        mSwipeRefreshLayout.setRefreshing(false);
        mNotInternetLinearLayout.setVisibility(View.VISIBLE);

        mNotInternetButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mNotInternetLinearLayout.setVisibility(View.GONE);
                mPauseScroll = false;
            }
        });
    }

    private void reconnectServer() {
        mTypeServerReconnect = 1;
        mNotInternetLinearLayout.setVisibility(View.GONE);
    }

    private void reconnectServerScroll() {
        mTypeServerReconnect = 2;
        mNotInternetLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Deletes one contact on the server. position is the row index taken at the long press. On
     * success MessageActivity.deleteItemListFragments gets mMessage and the row is removed from
     * the adapter. The loading dialog opened by the long-press handler is closed once a reply
     * reaches the UI thread, whether it was a success, an error or none.
     */
    private void setDeleteMessageService(final int position, long userIdOther, String contactId) {

        getApiRetrofit();

        Users users = new Users();
        users.setAddDataRequest("my_user_id", userId);
        users.setAddDataRequest("user_id", userIdOther);
        users.setAddDataRequest("contact_id", contactId);

        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().setDeleteMessageInbox(users.getAddDataRequest());

        Thread mThread = new Thread() {
            // This thread keeps its own reply so other requests cannot replace it.
            private JsonResponse mJsonResponse;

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
                        public void run() {
                            if (mJsonResponse != null) {
                                if (mJsonResponse.getStatus().equals("success")) {
                                    if(mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null){
                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }

                                    // mMessage is the field, read when the user confirmed, not a
                                    // copy taken at request time.
                                    MessageActivity.deleteItemListFragments(mMessage);
                                    mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();
                                    mMessageInboxAdapter.removeListItem(position);
                                }

                                if (mJsonResponse.getStatus().equals("error")) {

                                    if(mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null){
                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            Utils.setmAlertDialogClose();
                        }
                    });
                }
            }
        };
        mThread.start();
    }


    /**
     * Points mMessage at the row at position, cast to Contacts. On an empty list it leaves
     * mMessage unchanged.
     */
    private void getmListObject(final int position) {
        if (mListObject != null && mListObject.size() > 0) {
            mMessage = new Contacts();
            mMessage = (Contacts) mListObject.get(position);
        }
    }

    /**
     * Opens the conversation screen for a result. Before launching, the row is marked read locally
     * (setMessageRead(0)) and redrawn, and MessageActivity.updateItemListFragments gets the same
     * row. The click position is kept so onActivityResult can find the row again.
     */
    @Override
    public void onClickListenerClick(View view, final int position) {

        if (mListObject != null && mListObject.size() > 0) {
            if (mListObject.get(position) instanceof Message) {

                getmListObject(position);

                Intent MessageIntent = new Intent(getActivity(), MessagereadActivity.class);
                if (mMessage.getContact_user1() == userId) {
                    MessageIntent.putExtra("messageDe", mMessage.getContact_user1());
                } else {
                    MessageIntent.putExtra("messageDe", mMessage.getContact_user1());
                }

                if (mMessage.getContact_user2() == userId) {
                    MessageIntent.putExtra("messagePara", mMessage.getContact_user2());
                } else {
                    MessageIntent.putExtra("messagePara", mMessage.getContact_user2());
                }
                MessageIntent.putExtra("userName", mMessage.getUserName());
                MessageIntent.putExtra("userThumb", mMessage.getUserThumb());
                MessageIntent.putExtra("contactId", mMessage.getContactId());
                MessageIntent.putExtra("message_read", mMessage.getMessageRead());
                MessageIntent.putExtra("contact_source", mMessage.getContact_source());
                MessageIntent.putExtra("contact_status", mMessage.getContact_status());
                MessageIntent.putExtra("contact_id_status", mMessage.getContact_id_status());

                MessageActivity.updateItemListFragments(mMessage);
                mMessage.setMessageRead(0);
                mMessageInboxAdapter.updateListItem(mMessage, position);
                // Stored plus one; onActivityResult treats 0 as no row.
                mPositionClick = position + 1;
                startActivityForResult(MessageIntent, RESULT_MODAL_ADS);

                PresenterMessage.clearInstance();
            }
        }
    }

    /**
     * Opens the profile of the other participant. The userId extra from getUserId is replaced by
     * whichever of user1 and user2 is not the current user. For example, user1 7, user2 9 and
     * current user 7 give 9.
     */
    @Override
    public void onClickListenerClick(int position) {

        if (mListObject != null && mListObject.size() > 0) {
            if (mListObject.get(position) instanceof Contacts) {
                getmListObject(position);

                Intent UserProfileIntent = new Intent(getActivity(), UsersProfileActivity.class);
                UserProfileIntent.putExtra("userId", mMessage.getUserId());

                if (mMessage.getContact_user1() != userId) {
                    UserProfileIntent.putExtra("userId", mMessage.getContact_user1());
                } else {
                    UserProfileIntent.putExtra("userId", mMessage.getContact_user2());
                }
                UserProfileIntent.putExtra("userName", mMessage.getUserName());
                UserProfileIntent.putExtra("userThumb", mMessage.getUserThumb());

                mPositionClick = position + 1;
                startActivity(UserProfileIntent);
            }
        }
    }

    /**
     * Asks before deleting; "no" has no listener and just closes the dialog. "Yes" opens the
     * loading dialog, works out the other participant the same way as the profile click, and calls
     * setDeleteMessageService with this position.
     */
    @Override
    public void onLongListenerClick(View view, final int position) {

        if (mListObject != null && mListObject.size() > 0) {
            if (mListObject.get(position) instanceof Message) {

                mAlertDialog = new AlertDialog.Builder(getActivity(), R.style.MyDialogThemeLight);
                mAlertDialog.setTitle(getString(R.string.message_modal_delete_title));
                mAlertDialog.setMessage(getString(R.string.message_modal_delete_message));
                mAlertDialog.setCancelable(true);
                mAlertDialog.setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Utils.setmAlertDialogOpen(getActivity());

                                getmListObject(position);
                                long userIdOther = 0;
                                if (mMessage.getContact_user1() != userId) {
                                    userIdOther = mMessage.getContact_user1();
                                } else {
                                    userIdOther = mMessage.getContact_user2();
                                }

                                setDeleteMessageService(position, userIdOther, mMessage.getContactId());
                            }
                        }).setNegativeButton(getString(R.string.no), null);
                mAlertDialog.show();
            }
        }
    }

    /**
     * Only for users whose stored level is at most 2. A placeholder row goes in first so the list
     * has a slot, and setFacebookNativeAdAdd fills it. The isAdded and activity checks matter
     * because this runs from network replies, which can arrive after the fragment has detached.
     */
    private void setEmptyNativeAd(int position) {

        if (isAdded() && (getActivity() != null) && SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            EmptyNativeAds emptyNative = new EmptyNativeAds();
            mListObject.add(position, emptyNative);
            mMessageInboxAdapter.notifyDataSetChanged();

            setFacebookNativeAdAdd(position);
        }
    }

    /**
     * Preloads one ad at setup for the same level rule. Errors are ignored, and a loaded ad only
     * lands in mAd for setFacebookNativeAdAdd to use.
     */
    private void mNativeAdInitiates() {
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            mNativeAdInitiates = new NativeBannerAd(getActivity(), getString(R.string.facebook_app_id_nativo_banner_messages));
            mNativeAdInitiates.setAdListener(new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == null) {
                        return;
                    }

                    mAd = ad;
                }
            });

            if (mNativeAdInitiates != null) {
                mNativeAdInitiates.loadAd();
            }
        }
    }

    /**
     * The ad listener writes to the row that holds this placeholder when the ad loads, wherever
     * that row has moved by then.
     */
    private void setFacebookNativeAdAdd (final int position) {
        // Same level rule as setEmptyNativeAd, checked again because this reads the stored level
        // itself.
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();
            // The placeholder object is captured here instead of the index, because rows added or
            // removed before the ad loads would make the index stale.
            final Object placeholder = mListObject.get(position);

            // Use the preloaded ad once, otherwise load a new one for this slot
            if (mNativeAdInitiates != null && mNativeAdInitiates.isAdLoaded() && mNativeCreate && mAd != null) {
                // Only possible for the first slot, since mNativeCreate turns false at the end of
                // this method whatever branch runs.
                mListObject.set(position, mAd);
                mMessageInboxAdapter.notifyDataSetChanged();

                mAd = null;
            } else {
                if (mNativeAd != null) {
                    // Kept so onDestroy can destroy it after mNativeAd is replaced.
                    mNativeAdsShown.add(mNativeAd);
                }
                mNativeAd = new NativeBannerAd(getActivity(), getString(R.string.facebook_app_id_nativo_banner_messages));
                mNativeAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (ad == null) {
                            return;
                        }

                        // The index is negative when the placeholder row is gone, for example
                        // after a delete; the loaded ad is then dropped.
                        int index = mListObject.indexOf(placeholder);
                        if (index < 0) {
                            return;
                        }

                        mListObject.set(index, ad);
                        mMessageInboxAdapter.notifyDataSetChanged();
                    }
                });
            }

            // In the preloaded branch this is still null, because that branch only runs for the
            // first slot, before any slot ad has been created.
            if (mNativeAd != null) {
                mNativeAd.loadAd();
            }
            mNativeCreate = false;
        }
    }

    /**
     * Destroys the preloaded ad, the current slot ad and every earlier slot ad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mFacebookNativeMovalPost != null) {
            mFacebookNativeMovalPost.modalNativeAdsDestroy();
        }

        if (mNativeAdInitiates != null) {
            mNativeAdInitiates.destroy();
        }

        if (mNativeAd != null) {
            mNativeAd.destroy();
        }

        for (NativeBannerAd nativeAd : mNativeAdsShown) {
            nativeAd.destroy();
        }
    }

    /**
     * The menu is turned on in isVisibleFragment, but no items are added here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Home closes the activity, and every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            getActivity().finish();
        }

        return true;
    }

    /**
     * Only OK results from the conversation screen are handled. A nonzero is_delete_message
     * removes the clicked row, and a message_last object copies its text and creation time into
     * that row's text and dates. The position checks make both skip when no row was recorded, or
     * when the activity is gone or finishing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_MODAL_ADS) {
            final int requestCodeData = data.getIntExtra("is_delete_message", 0);
            if (requestCodeData != 0) {
                if (mPositionClick >= 1 && getActivity() != null && !getActivity().isFinishing()) {
                    MessageActivity.deleteItemListFragments(mMessage);
                    mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();
                    mMessageInboxAdapter.removeListItem(mPositionClick - 1);
                }
            }

            Message message = (Message) data.getSerializableExtra("message_last");
            if (message != null) {
                if (mPositionClick >= 1 && getActivity() != null && !getActivity().isFinishing()) {
                    mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();
                    // Reloads mMessage from the stored row before the fields are edited, so the
                    // update goes to the clicked contact.
                    getmListObject(mPositionClick - 1);
                    mMessage.setMessageText(message.getMessageText());
                    mMessage.setCreated_at(message.getCreated_at());
                    mMessage.setUpdated_at(message.getCreated_at());
                    mMessage.setContact_date(message.getCreated_at());
                    mMessageInboxAdapter.updateListItem(mMessage, mPositionClick - 1);
                }
            }
        }
    }

    /**
     * Forwards long presses on a row to the MessageInterface with that row's layout position.
     * onInterceptTouchEvent returns false, so every event still reaches the rows and the scrolling
     * as usual; single taps are not forwarded.
     */
    private static class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {
        private Context mContext;
        private GestureDetector mGestureDetector;
        private MessageInterface mRecyclerViewOnClickListenerHack;

        public RecyclerViewTouchListener(Context c, final RecyclerView recyclerView, MessageInterface rvoclh) {
            mContext = c;
            mRecyclerViewOnClickListenerHack = rvoclh;

            mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    super.onLongPress(motionEvent);

                    // Null when the press lands outside any row, and then nothing is forwarded.
                    View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if(view != null && mRecyclerViewOnClickListenerHack != null){
                        mRecyclerViewOnClickListenerHack.onLongListenerClick(view, recyclerView.getChildLayoutPosition(view));
                    }
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // Every event goes through the detector so it can recognise a long press.
            mGestureDetector.onTouchEvent(motionEvent);

            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    }
}
