/*
 * Shows pending contact solicitations as a stack of swipe cards and sends the user's accept or
 * reject answer for each card to the server. The first page loads when the view is created,
 * further pages are requested when the stack runs down to three cards, and a separate call fetches
 * newer contacts and merges them in front of the stored list. Each network call runs on a plain
 * background thread and posts its result back to the UI thread, where the adapter, the empty panel
 * and the refresh spinner are updated. The list loaders share the mJsonResponse field, the
 * mPauseScroll flag and the spinner's refreshing state, which act as the busy guard checked before
 * a load starts. Cards leave through the fling listener, which drops them from the in-memory list,
 * requests an ad and answers with status 2 for a right exit or 3 for a left one.
 */
package com.belnevel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnevel.R;
import com.belnevel.activity.MatchActivity;
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.activity.PlansActivity;
import com.belnevel.activity.UsersProfileActivity;
import com.belnevel.adapters.SolicitationAdapter;
import com.belnevel.admob.GoogleAdmobInterstitialAd;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.SolicitationInterface;
import com.belnevel.library.match.SwipeFlingAdapterView;
import com.belnevel.model.Contacts;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterNotification;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import retrofit2.Call;

/**
 * Also implements SolicitationInterface so the adapter can call likeRight and likeLeft;
 * getAdapterFragment hands this fragment to each new adapter.
 */
public class SolicitationFragment extends Fragment implements SolicitationInterface {
    private View mView;
    private Toolbar mToolbar;

    // Usuário
    private List<Contacts> mListObject = new ArrayList<>();
    /**
     * Static, so the loaded contacts outlive this fragment instance and are shared by every
     * instance in the process; the first load replaces it, paging appends to it, getLastContacts
     * puts newer entries at its front, and removeFirstObjectInAdapter drops its index 0 each time
     * a card leaves.
     */
    public static List<Contacts> mListObjectMemory = new ArrayList<>();
    public static boolean isOpenActivityPlans = true;
    /**
     * Busy and end-of-data flag: set when a load starts and cleared after a successful page; it
     * stays true after an error reply or a short first page, so getUsersServices, getLastContacts
     * and the about-to-empty callback all return without loading.
     */
    private boolean mPauseScroll = false;
    /**
     * Page size; the offset grows by this amount per page, and a first page with fewer than
     * mPageLimit - 1 entries (fewer than 4 with the value 5) stops paging.
     */
    private int mPageLimit = 5;
    /**
     * Offset sent with the next paged request: 5 after the first page, then 10, 15 and so on with
     * a page size of 5.
     */
    private int mPageOffset = 0;
    /**
     * Cursor taken from the final entry of each reply and sent, with mPageLastDate, as the
     * starting point of the next paged request.
     */
    private String mPageLastId = null;
    private String mPageLastDate = null;
    /**
     * Contact of the card being handled; set from the top of the list when a card is removed or
     * from the tapped position on a click, and read by the left and right exit handlers.
     */
    private Contacts mContacts;
    /**
     * Cursor for getLastContacts: the id comes from returnMaiorIdInListLong and is always 0, the
     * date is the latest updated_at found in memory.
     */
    private long mPageFirstId = 0;
    private String mPageFirstDate = null;
    /**
     * Reply field shared by the three list loaders; each sets it on its worker thread, reads it on
     * the UI thread and then resets it to null, so a later load does not act on an old reply.
     */
    private JsonResponse mJsonResponse;

    // Retrofit
    private ApiRetrofit mApiRetrofit;

    private Button mButtonEmpty;
    private SolicitationAdapter mUserAdapter;
    private SwipeFlingAdapterView flingContainer;
    private LinearLayout mRelativeLayoutEmpty;
    private ProgressBar mProgressBar;
    /**
     * Request code passed when a card tap opens a user profile.
     */
    private final int ON_ACTIVITY_RESULT_PROFILE_LIKE = 99;
    private final int RESULT_PREFERENCES_USER = 98;
    /**
     * When it is 1, the next left or right exit only resets it to 0 and sends no answer to the
     * server.
     */
    private int is_status_like = 0;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private FancyShowCaseView mFancyShowCaseView;
    /**
     * Closes the showcase built in demoUser; it is attached to that showcase's action button, so
     * mFancyShowCaseView is already set whenever it runs.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFancyShowCaseView.hide();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_solicitation, container, false);
        setHasOptionsMenu(true);
        mRelativeLayoutEmpty = (LinearLayout) mView.findViewById(R.id.users_relativelayoutempty);
        mButtonEmpty = (Button) mView.findViewById(R.id.users_empty_button);
        // The empty-state button closes the host activity rather than reloading the list.
        mButtonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        flingContainer = (SwipeFlingAdapterView) mView.findViewById(R.id.frame);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_solicitation);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.sr_solicitation);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        // The Retrofit wrapper and the refresh layout must exist before getUsersServices runs,
        // since the load dereferences both straight away.
        getRetrofit();
        getUsersServices();
        return mView;
    }

    /**
     * Rebuilds the adapter over an empty list and, after a 500 ms delay, refills it from
     * mListObjectMemory in order; the spinner is switched off at once, before the delayed refill
     * has run.
     */
    private void updateList() throws ParseException {
        getAdapterFragment();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int mCount = 0;
                if (mListObjectMemory != null && mListObjectMemory.size() > 0) {
                    mRelativeLayoutEmpty.setVisibility(View.GONE);
                    for (Contacts mMessages : mListObjectMemory) {
                        mUserAdapter.addListDataSetChanged(mMessages);
                        mCount++;
                    }
                    // A refilled stack with fewer than mPageLimit - 1 cards (3 or fewer with a
                    // limit of 5) pauses further paging.
                    if (mUserAdapter.getCount() < mPageLimit - 1) {
                        mPauseScroll = true;
                    }
                }
            }
        }, 500);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void getRetrofit() {
        mApiRetrofit = new ApiRetrofit(getActivity());
    }

    /**
     * Loads the first page, sending a zero contact id, no date and offset 0, and replaces both the
     * adapter and mListObjectMemory with the reply.
     */
    private void getUsersServices() {
        // A visible spinner means a load is already in flight, so this call is dropped rather than
        // queued.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // Retorna se a paginação estiver pausada
        if (mPauseScroll) {
            return;
        }
        // Spinner and pause flag are set before the request is built, so triggers arriving while
        // it runs return at the guards above.
        mSwipeRefreshLayout.setRefreshing(true);
        mPauseScroll = true;
        Users userPost = new Users();
        userPost.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
        userPost.setAddDataRequest("last_contact_id", 0);
        userPost.setAddDataRequest("last_updated_at", null);
        userPost.setAddDataRequest("last_offset", 0);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContactsSolicitation(userPost.getAddDataRequest());

        // execute() blocks, so the request runs on its own thread; views are only touched after
        // posting back to the UI thread, and nothing is posted once the fragment has no activity.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // An IOException or an empty body leaves the response null and the refresh
                    // indicator is stopped; an IOException also clears the pause flag so a later
                    // load can run.
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    mPauseScroll = false;
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mJsonResponse != null) {
                                // Sucesso
                                if (mJsonResponse.getStatus().equals("success")) {
                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                    // demoUser shows the showcase only on the first successful
                                    // load, because it flips its preference flag.
                                    demoUser();
                                    // Apaga o array
                                    mListObject.clear();
                                    // A fresh adapter over the cleared list replaces the old one,
                                    // so cards from before this reload disappear.
                                    getAdapterFragment();
                                    mRelativeLayoutEmpty.setVisibility(View.GONE);
                                    // Guarda na memória
                                    mListObjectMemory = new ArrayList<>();
                                    int mCount = 0;
                                    for (Contacts mUser : mJsonResponse.getSuccess_data().getContact_arr()) {
                                        mCount++;
                                        // After the loop the cursor holds the id and date of the
                                        // last entry in the reply, which getUsersServicesScroll
                                        // sends as its starting point.
                                        mPageLastId = mUser.getContactId();
                                        mPageLastDate = mUser.getUpdated_at();
                                        mListObjectMemory.add(mUser);
                                        // Add item in adapter
                                        mUserAdapter.addListDataSetChanged(mUser);
                                    }
                                    // Com poucos registros não carrega a paginação
                                    mPauseScroll = false;
                                    // With mPageLimit 5 the threshold is 4: a list of 3 pauses
                                    // paging and shows the empty panel, while 4 or more leaves
                                    // paging on.
                                    if (mListObject.size() < mPageLimit - 1) {
                                        mPauseScroll = true;
                                        mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                        mProgressBar.setVisibility(View.GONE);
                                    }
                                    // The next paged request starts just after this first page, at
                                    // offset 5.
                                    mPageOffset = mPageLimit;
                                }
                                if (mJsonResponse.getStatus().equals("error")) {
                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                    // An error reply pauses paging and shows the empty panel, so
                                    // the stack stops asking for more.
                                    mPauseScroll = true;
                                    mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                setClearNotificationBottom();
                            }
                            // Runs whether or not a reply arrived, so the spinner is switched off
                            // after a failed call too; the shared reply is then cleared for the
                            // next loader.
                            mSwipeRefreshLayout.setRefreshing(false);
                            mJsonResponse = null;
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Loads the next page from the stored cursor and offset and appends it to both the adapter and
     * mListObjectMemory. It checks neither the spinner nor the pause flag itself;
     * onAdapterAboutToEmpty does that before calling it.
     */
    private void getUsersServicesScroll() {
        mPauseScroll = true;
        mSwipeRefreshLayout.setRefreshing(true);
        Users userPost = new Users();
        userPost.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
        userPost.setAddDataRequest("last_contact_id", mPageLastId);
        userPost.setAddDataRequest("last_updated_at", mPageLastDate);
        userPost.setAddDataRequest("last_offset", mPageOffset);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContactsSolicitation(userPost.getAddDataRequest());

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Unlike the first load, an IOException here leaves mPauseScroll true, so no later
                // page is requested until another path clears it.
                try {
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mJsonResponse != null) {
                                // Sucesso
                                if (mJsonResponse.getStatus().equals("success")) {
                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                    int mCount = 0;
                                    // Entries go in at the adapter position equal to the current
                                    // list size, which places them after the existing cards, and
                                    // each one moves the cursor forward.
                                    for (Contacts mUser : mJsonResponse.getSuccess_data().getContact_arr()) {
                                        mCount++;
                                        mPageLastId = mUser.getContactId();
                                        mPageLastDate = mUser.getUpdated_at();
                                        mListObjectMemory.add(mUser);
                                        // Add item in adapter
                                        mUserAdapter.addListDataSetChanged(mUser, mListObject.size());
                                    }
                                    mPauseScroll = false;
                                    // The offset advances by one page per successful request, e.g.
                                    // from 5 to 10.
                                    mPageOffset = mPageOffset + mPageLimit;
                                }
                                if (mJsonResponse.getStatus().equals("error")) {
                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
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
            }
        }.start();
    }

    /**
     * Asks the server for contacts newer than the latest updated_at in memory, moves any already
     * stored to the front of mListObjectMemory and rebuilds the card stack from it, behind the
     * same spinner and pause guards as the first load.
     */
    private void getLastContacts() throws ParseException {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        // Retorna se a paginação estiver pausada
        if (mPauseScroll) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        mPauseScroll = true;
        // Only the date from returnMaiorIdInList narrows this request, since the id is always 0;
        // the date is null when memory is empty.
        mPageFirstId = returnMaiorIdInListLong();
        mPageFirstDate = returnMaiorIdInList();
        Users userPost = new Users();
        userPost.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
        userPost.setAddDataRequest("last_contact_id", mPageFirstId);
        userPost.setAddDataRequest("last_updated_at", mPageFirstDate);
        userPost.setAddDataRequest("last_offset", 0);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getLastContactsSolicitation(userPost.getAddDataRequest());

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mJsonResponse != null) {
                                // Sucesso
                                if (mJsonResponse.getStatus().equals("success")) {
                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                    mRelativeLayoutEmpty.setVisibility(View.GONE);
                                    // Remove da memória os contatos que vieram de novo
                                    for (Contacts Message : mJsonResponse.getSuccess_data().getContact_arr()) {
                                        for (int i = 0; i < mListObjectMemory.size(); i++) {
                                            mContacts = mListObjectMemory.get(i);
                                            if (Message.getContactId() != null && Message.getContactId().equals(mContacts.getContactId())) {
                                                // Apaga
                                                mListObjectMemory.remove(i);
                                            }
                                        }
                                    }
                                    // Adiciona no início da lista
                                    for (Contacts Message : mJsonResponse.getSuccess_data().getContact_arr()) {
                                        // Adiciona na memória
                                        mListObjectMemory.add(0, Message);
                                    }
                                    // Atualiza a lista
                                    try {
                                        // Each reply entry was inserted at index 0, so a reply of
                                        // A then B ends up as B, A ahead of the older contacts;
                                        // updateList then rebuilds the adapter in that order.
                                        updateList();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    mPauseScroll = false;
                                }
                                if (mJsonResponse.getStatus().equals("error")) {
                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                    mPauseScroll = true;
                                }
                                // A reply with deslogar 1 logs the user out, whatever its status.
                                if (mJsonResponse.getDeslogar() == 1) {
                                    PresenterSettings.logout(getActivity(), getActivity(), false);
                                }
                                setClearNotificationBottom();
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            mJsonResponse = null;
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Resets the contacts badge in the bottom menu through MatchActivity when the stored contact
     * notification count is 1 or more; called after a load got a reply.
     */
    private void setClearNotificationBottom() {
        // Atualiza a quantidade de notificações do menu
        if (SharedPreferencesCustom.getCountNotificationContacts(getActivity()) >= 1) {
            MatchActivity.clearNotificationBottomContacts(0);
        }
    }

    /**
     * Returns the updated_at text of the entry whose time, parsed as yyyy-MM-dd HH:mm:ss, is the
     * latest in mListObjectMemory, or null for an empty list. The running maximum starts at 0, so
     * only times after the epoch can be picked; text that does not parse throws ParseException to
     * the caller.
     */
    private String returnMaiorIdInList() throws ParseException {
        String ContactId = null;
        if (mListObjectMemory != null && mListObjectMemory.size() != 0) {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long maxId = 0;
            for (int i = 0; i < mListObjectMemory.size(); i++) {
                Contacts mContacts = mListObjectMemory.get(i);
                Date newDate = sourceFormat.parse(mContacts.getUpdated_at());
                // Strict greater-than keeps the first of two entries with the same time.
                if (newDate.getTime() > maxId) {
                    ContactId = mContacts.getUpdated_at();
                    maxId = newDate.getTime();
                }
            }
        }
        return ContactId;
    }

    /**
     * Always returns 0, which getLastContacts sends as last_contact_id.
     */
    private long returnMaiorIdInListLong() {
        long ContactId = 0;
        return ContactId;
    }

    /**
     * Sends the user's answer for one contact; the caller sets contact_status beforehand, 2 on a
     * right exit and 3 on a left one. The fields are written into the request map of the same
     * Contacts object that is passed in.
     */
    private void setSolicitation(final Contacts mUser) {
        mUser.setAddDataRequest("user_id", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
        mUser.setAddDataRequest("contact_id", mUser.getContactId());
        mUser.setAddDataRequest("contact_user1", mUser.getContact_user1());
        mUser.setAddDataRequest("contact_user2", mUser.getContact_user2());
        mUser.setAddDataRequest("contact_source", mUser.getContact_source());
        mUser.setAddDataRequest("contact_status", mUser.getContact_status());
        mUser.setAddDataRequest("contact_read", mUser.getContact_read());
        mUser.setAddDataRequest("created_at", mUser.getCreated_at());
        mUser.setAddDataRequest("updated_at", mUser.getUpdated_at());
        // This request keeps its reply in a local, so it does not clash with a list load or another
        // solicitation running at the same time.
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().setSolicitation(mUser.getAddDataRequest());

        new Thread() {
            @Override
            public void run() {
                super.run();
                JsonResponse response = null;
                try {
                    response = callUser.execute().body();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                final JsonResponse reply = response;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonResponse mJsonResponseSolicitation = reply;
                            if (mJsonResponseSolicitation != null) {
                                // Sucesso
                                if (mJsonResponseSolicitation.getStatus().equals("success")) {
                                    if (mJsonResponseSolicitation.getSuccess_data() != null && mJsonResponseSolicitation.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponseSolicitation.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                    // Only an accepted solicitation, status 2, refreshes the
                                    // bottom bar notification counts.
                                    if (mUser.getContact_status() == 2) {
                                        PresenterNotification presenterNotification = PresenterNotification.getInstance(getActivity());
                                        presenterNotification.getNotificationBottomBarFirebaseMessage();
                                    }
                                }
                                if (mJsonResponseSolicitation.getStatus().equals("error")) {
                                    if (mJsonResponseSolicitation.getError_data() != null && mJsonResponseSolicitation.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponseSolicitation.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                // These follow-ups run for success and error replies alike: a
                                // non-zero thumb flag calls Utils.addPhotoProfile with the
                                // contact's thumb and name, a plans value opens PlansActivity, and
                                // a non-zero deslogar logs out.
                                if (mJsonResponseSolicitation.getIsNoExistsUserThumb() != 0) {
                                    Utils.addPhotoProfile(getActivity(), mUser.getUserThumb(), mUser.getUserName());
                                }
                                if (mJsonResponseSolicitation.getOpen_activity_plans() != null) {
                                    Intent intent = new Intent(getActivity(), PlansActivity.class);
                                    startActivity(intent);
                                }
                                if (mJsonResponseSolicitation.getDeslogar() != 0) {
                                    PresenterSettings.logout(getActivity(), getActivity(), false);
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Clears mListObject, wraps it in a new SolicitationAdapter and wires the fling and click
     * listeners; every path that replaces the stack calls it, so the listeners refer to the
     * current adapter.
     */
    private void getAdapterFragment() {
        mListObject.clear();
        mUserAdapter = new SolicitationAdapter(getActivity(), mListObject);
        flingContainer.setAdapter(mUserAdapter);
        mUserAdapter.setmSolicitationInterface(this);
        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // The contact is kept in mContacts before removal so the exit handlers can answer
                // for it; index 0 of mListObjectMemory is dropped too, keeping memory in step with
                // the stack, and an interstitial ad is requested for each removed card.
                if (mListObject != null && mListObject.size() > 0) {
                    mContacts = mListObject.get(0);
                    mUserAdapter.remove(0);
                    // Ads
                    setAdsShow();
                    // Remove item in memory
                    if (mListObjectMemory != null && mListObjectMemory.size() > 0) {
                        mListObjectMemory.remove(0);
                    }
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // Contacts with user id 0 get no answer; otherwise a left exit sends status 3.
                if (mContacts != null && mContacts.getUserId() != 0) {
                    if (is_status_like == 1) {
                        is_status_like = 0;
                    } else {
                        mContacts.setContact_status(3);
                        // Response server
                        setSolicitation(mContacts);
                    }
                }
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                // A right exit sends status 2 and then opens the conversation with that contact.
                if (mContacts != null && mContacts.getUserId() != 0) {
                    if (is_status_like == 1) {
                        is_status_like = 0;
                    } else {
                        mContacts.setContact_status(2);
                        // Response server
                        setSolicitation(mContacts);
                        openMessageAccept(mContacts);
                    }
                }
            }

            // Requests the next page only when exactly 3 cards remain, and only if no load is
            // running and paging is not paused.
            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Ask for more data here
                if (itemsInAdapter == 3) {
                    // Service update
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    // Retorna se a paginação estiver pausada
                    if (mPauseScroll) {
                        return;
                    }
                    // Service getUsers
                    getUsersServicesScroll();
                }
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                // Tints the accept button for a rightward drag (positive progress), the reject
                // button for a leftward one (negative) and resets both at 0; any exception, such
                // as when no card view is selected, is ignored.
                View view = flingContainer.getSelectedView();
                try {
                    ImageButton mButtonAccept = (ImageButton) view.findViewById(R.id.item_match_button_accept);
                    ImageButton mButtonReject = (ImageButton) view.findViewById(R.id.item_match_button_reject);

                    if (scrollProgressPercent > 0) {
                        mButtonAccept.setBackgroundResource(R.drawable.round_shape_match_heart);
                        mButtonReject.setBackgroundResource(R.drawable.round_shape_match);
                    }
                    if (scrollProgressPercent < 0) {
                        mButtonReject.setBackgroundResource(R.drawable.round_shape_match_close);
                        mButtonAccept.setBackgroundResource(R.drawable.round_shape_match);
                    }
                    if (scrollProgressPercent == 0) {
                        mButtonAccept.setBackgroundResource(R.drawable.round_shape_match);
                        mButtonReject.setBackgroundResource(R.drawable.round_shape_match);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Optionally add an OnItemClickListener
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // Abre o perfil do usuário
                if (mListObject != null && mListObject.size() > 0) {
                    mContacts = mListObject.get(itemPosition);
                    Intent intent = new Intent(getActivity(), UsersProfileActivity.class);
                    intent.putExtra("userId", mContacts.getUserId());
                    intent.putExtra("userName", mContacts.getUserName());
                    intent.putExtra("userThumb", mContacts.getUserThumb());
                    startActivityForResult(intent, ON_ACTIVITY_RESULT_PROFILE_LIKE);
                }
            }
        });
    }

    /**
     * Opens the conversation screen for an accepted contact, passing the current user as sender,
     * the contact as recipient and status 2; nothing opens when the stack is already empty or the
     * contact has no id.
     */
    private void openMessageAccept(Contacts mContacts) {
        if (mListObject != null && mListObject.size() > 0) {
            if (mContacts.getContactId() != null) {
                Intent intent = new Intent(getActivity(), MessagereadActivity.class);
                intent.putExtra("messageDe", SharedPreferencesCustom.getPreferenceUserId(getActivity()));
                intent.putExtra("messagePara", mContacts.getUserId());
                intent.putExtra("userName", mContacts.getUserName());
                intent.putExtra("userThumb", mContacts.getUserThumb());
                intent.putExtra("contactId", mContacts.getContactId());
                intent.putExtra("contact_status", 2);
                intent.putExtra("contact_read", mContacts.getContact_read());
                intent.putExtra("contact_source", mContacts.getContact_source());
                intent.putExtra("contact_id_status", mContacts.getContact_id_status());
                startActivity(intent);
            }
        }
    }

    // Demo
    private void demoUser() {
        // The flag is stored as 1 before the showcase is shown, so it appears at most once while
        // the preference keeps that value.
        if (SharedPreferencesCustom.getPreferenceFancyShowCaseViewSolicitation(getActivity()) == 0) {
            SharedPreferencesCustom.setPreferenceFancyShowCaseViewSolicitation(getActivity(), 1);
            // General all FancyCase
            mFancyShowCaseView = new FancyShowCaseView.Builder(getActivity())
                    .customView(R.layout.layout_my_custom_view_showcase_solicitation, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(View view) {
                            view.findViewById(R.id.btn_action_1).setOnClickListener(mClickListener);
                        }
                    })
                    .closeOnTouch(true)
                    .build();
            mFancyShowCaseView.show();
        }
    }

    @Override
    public void likeRight() {
        // Called by the adapter through SolicitationInterface to select the top card to the right
        // via the container's top-card listener.
        flingContainer.getTopCardListener().selectRight();
    }

    @Override
    public void likeLeft() {
        // Called by the adapter through SolicitationInterface to select the top card to the left
        // via the container's top-card listener.
        flingContainer.getTopCardListener().selectLeft();
    }

    /**
     * Ads show
     */
    private void setAdsShow() {
        // Called once for each card removed in removeFirstObjectInAdapter.
        GoogleAdmobInterstitialAd.setGoogleInterstitialAd(getActivity(),
                getString(R.string.admob_app_id_interstitialad_match), 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
