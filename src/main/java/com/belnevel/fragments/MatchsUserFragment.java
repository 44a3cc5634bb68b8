/*
 * Shows the signed-in user's matches in a paged RecyclerView, with native ad rows mixed in for
 * users whose stored level is 2 or less. onCreateView wires the views and starts
 * getMessageService, which fetches the first page on a background thread and rebuilds the adapter
 * on the UI thread. It then attaches a scroll listener that asks for further pages, using
 * mPageOffset and the mPauseScroll flag so that only one page request runs at a time. Taps open a
 * conversation screen, and long presses offer to delete the match through setDeleteMessageService.
 * All handlers read and change the shared mListObject, which mixes Match, EmptyNativeAds and
 * loaded Ad entries.
 */
package com.belnevel.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.belnevel.R;
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.adapters.MatchUserAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.RecyclerViewOnClickListenerHack;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Match;
import com.belnevel.model.Users;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterMessage;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own RecyclerViewOnClickListenerHack, so the adapter and the inner touch listener
 * both report taps and long presses back to this fragment.
 */
public class MatchsUserFragment extends Fragment implements RecyclerViewOnClickListenerHack {

    private RecyclerView mRecyclerView;
    private AlertDialog.Builder mAlertDialog;
    private MatchUserAdapter mMessageInboxAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows in display order; positions passed to the click callbacks are used directly as indexes
     * here, so ad rows take up positions just like matches.
     */
    private List<Object> mListObject = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Match mMessage;

    private long userId;

    /**
     * Page size used both to step the server offset and to decide when the first page was too
     * short to be worth scrolling further.
     */
    private int mPageLimit = 10;
    /**
     * Offset of the next page to request; 0 is hard-coded for the first call, then 10, 20, 30 and
     * so on after each page.
     */
    private int mPageOffset = 0;

    private View view;
    private ApiRetrofit mApiRetrofit;
    /**
     * When true, the scroll listener sends no further requests; set while a page is in flight,
     * after an error page, or when the first page came back short.
     */
    private boolean mPauseScroll = false;
    private Toolbar mToolbar;
    /**
     * Holds only the most recently created ad; each load replaces it, and each ad's listener
     * captures its own insert position.
     */
    private NativeAd mNativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_matchs_user, container, false);

        toolbar();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_message_inbox);
        // Row sizes do not depend on the adapter contents, so the RecyclerView can skip
        // re-measuring itself when items are inserted or removed.
        mRecyclerView.setHasFixedSize(true);
        userId = SharedPreferencesCustom.getPreferenceUserId(getActivity());

        // Only long presses are dispatched by this listener; single taps reach
        // onClickListenerClick through the listener set on the adapter after the first load.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), mRecyclerView, this));

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_message_inbox);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);

        // Shows the spinner straight away; the first-page callback turns it off whether or not a
        // response arrived.
        mSwipeRefreshLayout.setRefreshing(true);

        // The swipe refresh layout must already be assigned here, because the response callback
        // calls setRefreshing on it.
        getMessageService();
        getSpinerServices();

        return view;
    }

    /**
     * Sets the title and, on API 21 or newer where the elevation call exists, a 6-pixel shadow,
     * then makes this toolbar the host activity's action bar; the cast requires the host to be an
     * AppCompatActivity.
     */
    private void toolbar() {
        mToolbar = (Toolbar) view.findViewById(R.id.tb_matchs);
        mToolbar.setTitle("Matches");
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setElevation(6);
        }
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
    }

    /**
     * Creates a new client on each call; the scroll listener reuses whichever client the last
     * getMessageService call stored.
     */
    private void getApiRetrofit(){
        mApiRetrofit = new ApiRetrofit(getActivity());
    }

    /**
     * Loads the first page (offset 0) and rebuilds the whole list from it. The network call runs
     * synchronously on a new thread; the result is handed to the UI thread, and it is dropped if
     * the fragment is no longer attached to an activity.
     */
    @Override
    public void getMessageService() {

        getApiRetrofit();

        // The call is built on the calling thread but executed only inside the worker thread
        // below.
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getMatchUser(userId, 0 );

        new Thread(){
            @Override
            public void run() {
                super.run();

                JsonResponse response = null;
                try {
                    response = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException or an empty body leaves the response null, and then the UI
                // callback only stops the spinner.
                final JsonResponse mJsonResponse = response;

                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mJsonResponse != null) {
                                if(mJsonResponse.getStatus().equals("success")) {
                                    if(mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }

                                    // Clears earlier rows before a fresh adapter is built from
                                    // this list.
                                    mListObject.clear();

                                    mMessageInboxAdapter = new MatchUserAdapter(getActivity(), mListObject);
                                    mRecyclerView.setAdapter(mMessageInboxAdapter);

                                    mMessageInboxAdapter.setRecyclerViewOnClickListenerHack(MatchsUserFragment.this);

                                    // i counts matches from 1; before the 1st and 5th match a
                                    // placeholder and an ad load are queued at index i - 1, that
                                    // is at indexes 0 and 4.
                                    int i = 0;
                                    for(Match object : mJsonResponse.getSuccess_data().getMatch_arr()) {
                                        i++;
                                        if (i == 1 || i == 5) {
                                            setEmptyNativeAd(i - 1);
                                            setFacebookNativeAdSet(i - 1);
                                        }
                                        mMessageInboxAdapter.addListItem(object);
                                    }

                                    // The first page always covered offsets 0 to 9, so the next
                                    // request starts at 10 whatever the number of rows returned.
                                    mPageOffset = mPageLimit;

                                    // With a limit of 10, fewer than 9 adapter rows, ads included,
                                    // marks the list as finished and blocks scroll loading.
                                    if(mMessageInboxAdapter.getItemCount() < (mPageLimit - 1)) {
                                        mPauseScroll = true;
                                    }

                                    // Paging is only armed after a successful first page, so an
                                    // error or empty response never adds a scroll listener.
                                    getScrollMessageService();

                                }

                                if(mJsonResponse.getStatus().equals("error")) {
                                    if(mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                // The logout flag is checked after the status branches, so it can
                                // apply to a success or an error response alike.
                                if(mJsonResponse.getDeslogar() == 1) {
                                    PresenterSettings.logout(getActivity(), getActivity(), false);
                                }
                            }

                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Registers the listener that loads the next page once the last row is fully on screen. It
     * needs mApiRetrofit and mPageOffset to be set already by getMessageService.
     */
    private void getScrollMessageService() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Re-reads the manager and adapter from the view so the listener works against
                // whatever adapter the view currently holds.
                mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mMessageInboxAdapter = (MatchUserAdapter) mRecyclerView.getAdapter();

                // True only when the last row is fully visible; for example with 12 rows the last
                // fully visible position must be 11.
                if(mListObject.size() == (mLayoutManager.findLastCompletelyVisibleItemPosition() + 1)){
                    // Skips loading while the spinner is showing, whether from a pull gesture or
                    // an earlier request.
                    if(mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) {
                        if(!mPauseScroll) {
                            // Set before the request starts so that further scroll events cannot
                            // start a second request for the same offset.
                            mPauseScroll = true;

                            mSwipeRefreshLayout.setRefreshing(true);

                            // Requests the page at the current offset, for example 10 for the
                            // second page.
                            final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getMatchUser(userId, mPageOffset);

                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    JsonResponse response = null;
                                    try {
                                        response = callUser.execute().body();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    final JsonResponse mJsonResponse = response;

                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (mJsonResponse != null) {

                                                    if (mJsonResponse.getStatus().equals("success")) {
                                                        if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                                            Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                                        }

                                                        int i = 0;
                                                        for (Match object : mJsonResponse.getSuccess_data().getMatch_arr()) {
                                                            i++;
                                                            // On later pages an ad is queued before the 1st and
                                                            // 6th match at the list's current end, so it lands
                                                            // after rows added so far rather than at a fixed
                                                            // index.
                                                            if (i == 1 || i == 6) {
                                                                setFacebookNativeAdAdd(mListObject.size());
                                                            }
                                                            mMessageInboxAdapter.addListItem(object, mListObject.size());
                                                        }

                                                        // Steps the offset by one page, 10 to 20 for
                                                        // example, and re-arms loading only after a
                                                        // successful page.
                                                        mPageOffset = (mPageOffset + mPageLimit);
                                                        mPauseScroll = false;
                                                    }

                                                    if (mJsonResponse.getStatus().equals("error")) {
                                                        if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                                            Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                        }

                                                        // An error page stops all further scroll loading;
                                                        // nothing here sets the flag back except a later
                                                        // successful page.
                                                        mPauseScroll = true;
                                                    }

                                                    if (mJsonResponse.getDeslogar() == 1) {
                                                        PresenterSettings.logout(getActivity(), getActivity(), false);
                                                    }
                                                }

                                                // Runs even when the response was null, so a failed
                                                // request still hides the spinner; mPauseScroll then
                                                // stays true.
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        });
                                    }
                                }
                            }.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server to remove the match with paraId and, on success, removes the row at position
     * from the adapter. The position is captured when the dialog was confirmed, so it must still
     * point at the same row when the reply arrives.
     */
    private void setDeleteMessageService(final int position, long paraId, long contact_id) {

        getApiRetrofit();

        Users usersPost = new Users();
        usersPost.setAddDataRequest("my_user_id", userId);
        usersPost.setAddDataRequest("user_id", paraId);
        // The long-press path always passes 0 as contact_id.
        usersPost.setAddDataRequest("contact_id", contact_id);

        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().setDeleteMessageInbox(usersPost.getAddDataRequest());

        new Thread(){
            @Override
            public void run() {
                super.run();

                JsonResponse response = null;
                try {
                    response = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final JsonResponse mJsonResponse = response;

                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mJsonResponse != null) {

                                if (mJsonResponse.getStatus().equals("success")) {
                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }

                                    // The adapter is read back from the view, so removal goes to
                                    // the adapter that is currently displayed.
                                    mMessageInboxAdapter = (MatchUserAdapter) mRecyclerView.getAdapter();
                                    mMessageInboxAdapter.removeListItem(position);
                                }

                                if (mJsonResponse.getStatus().equals("error")) {
                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            // Closes the progress dialog opened before the request, whether the
                            // call succeeded, failed or returned nothing.
                            Utils.setmAlertDialogClose();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Despite the pull gesture, this handler only shows the spinner for 2000 ms and starts no
     * request.
     */
    private void getSpinerServices() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);

                // A Handler created here is tied to the main thread's looper, because onRefresh is
                // called on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

    }

    /**
     * Stores the row at position in mMessage for the caller to read; the row must be a Match,
     * otherwise the cast throws ClassCastException.
     */
    private void getmListObject(final int position) {
        mMessage = new Match();
        mMessage = (Match) mListObject.get(position);
    }

    /**
     * Part of RecyclerViewOnClickListenerHack; this fragment takes no action on it.
     */
    @Override
    public void adsTamanho(int tamanho) {
    }

    /**
     * Opens the conversation for a tapped match, passing both user ids, the name and the thumbnail
     * as extras; taps on ad rows are ignored by the instanceof check.
     */
    @Override
    public void onClickListenerClick(View view, int position) {

        Object object = mListObject.get(position);

        if(object instanceof Match) {
            getmListObject(position);

            /** Responsável por encaminhar para a tela seguinte */
            Intent intent = new Intent(getActivity(), MessagereadActivity.class);
            intent.putExtra("messageDe", mMessage.getMatchMyId());
            intent.putExtra("messagePara", mMessage.getMatchUserId());
            Log.d("TAGTAGTAG", "user1: " + mMessage.getMatchMyId());
            Log.d("TAGTAGTAG", "user2: " + mMessage.getMatchUserId());
            intent.putExtra("userName", mMessage.getUserName());
            intent.putExtra("userThumb", mMessage.getUserThumb());
            startActivity(intent);

            // Resets PresenterMessage's shared instance after the conversation screen is started.
            PresenterMessage.clearInstance();
        }
    }

    /**
     * Shows a confirm dialog for match rows only; confirming shows a progress dialog and starts
     * the delete request.
     */
    @Override
    public void onLongListenerClick(View view, final int position) {

        Object object = mListObject.get(position);

        if(object instanceof Match) {
            mAlertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getActivity(), R.style.MyDialogThemeLight));
            // Seta o título
            mAlertDialog.setTitle("Excluir match");
            // Seta mensagem
            mAlertDialog.setMessage("Você realmente deseja desfazer esse match?");
            // Cancela o dialogo quando tocado fora dele
            mAlertDialog.setCancelable(true);

            // Adiciona o botão Sim
            mAlertDialog.setPositiveButton("Sim",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {

                            // Opened here and closed by the delete callback on the UI thread.
                            Utils.setmAlertDialogOpen(getActivity());

                            getmListObject(position);

                            // Reads the user id from the row at the moment the user confirms.
                            setDeleteMessageService(position, mMessage.getUserId(), 0);
                        }
                    }).setNegativeButton("Não", null);

            mAlertDialog.show();
        }
    }

    /**
     * Shows an error text as a long toast; no call to it appears in this file.
     */
    private void triggerError(String error){
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    /**
     * Only loads the row into mMessage; the profile tap opens nothing.
     */
    @Override
    public void onClickImageViewProfile(View view, int position) {
        getmListObject(position);
    }

    /**
     * Inserts a blank ad row at start so the list already holds the slot that
     * setFacebookNativeAdSet later fills; it does nothing unless the stored user level is 2 or
     * less.
     */
    private void setEmptyNativeAd(int start) {
        // The same level check guards both ad methods, so the placeholder and its replacement are
        // always added or skipped together.
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            EmptyNativeAds emptyNativeAds = new EmptyNativeAds();
            mListObject.add(start, emptyNativeAds);
            mMessageInboxAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads a native ad that, once loaded, replaces the placeholder at start. The index is fixed
     * when loading begins, so rows inserted before it in the meantime change which row gets
     * replaced.
     */
    private void setFacebookNativeAdSet(final int start) {
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            mMessageInboxAdapter = (MatchUserAdapter) mRecyclerView.getAdapter();

            // The placement id comes from a string resource shared by both ad loaders.
            mNativeAd = new NativeAd(getActivity(), getString(R.string.facebook_app_id_nativo_message));
            mNativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("YOUR_PLACEMENT_IDTAG", "Erro: " + adError.getErrorMessage() + " code: " + adError.getErrorCode());
                }

                // The ad callback swaps the placeholder for the Ad object and redraws only that
                // row; a failed load leaves the blank placeholder in the list.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Replace the placeholder with the loaded ad.
                    mListObject.remove(start);
                    mListObject.add(start, ad);
                    mMessageInboxAdapter.notifyItemChanged(start);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            mNativeAd.loadAd();
        }
    }

    /**
     * Loads a native ad for later pages and inserts it at start when it arrives; no placeholder is
     * used, so nothing shows for a load that fails.
     */
    private void setFacebookNativeAdAdd(final int start) {
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {
            mMessageInboxAdapter = (MatchUserAdapter) mRecyclerView.getAdapter();

            mNativeAd = new NativeAd(getActivity(), getString(R.string.facebook_app_id_nativo_message));
            mNativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("YOUR_PLACEMENT_IDTAG", "Erro: " + adError.getErrorMessage() + " code: " + adError.getErrorCode());
                }

                // The insert shifts every later row down by one, so the whole list is redrawn
                // rather than a single row.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Add the ad to the list of ads to show.
                    mListObject.add(start, ad);
                    mMessageInboxAdapter.notifyDataSetChanged();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            mNativeAd.loadAd();
        }
    }

    /**
     * Watches touches on the list and reports only long presses, as the row view and its layout
     * position, to the given callback.
     */
    private static class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener{

        private Context mContext;
        private GestureDetector mGestureDetector;
        private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;

        public RecyclerViewTouchListener(Context c, final RecyclerView rv, RecyclerViewOnClickListenerHack rvoclh){
            mContext = c;
            mRecyclerViewOnClickListenerHack = rvoclh;

            // The detector gets the listener callbacks below; the RecyclerView itself is captured
            // so the long press can be mapped to a child row.
            mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener(){

                // Returning true marks the tap as handled inside the detector, but no tap callback
                // is made from here.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                // Finds the row under the press point; a press on empty space gives no child and
                // is ignored.
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);

                    View cv = rv.findChildViewUnder(e.getX(), e.getY());

                    if(cv != null && mRecyclerViewOnClickListenerHack != null){
                        // The layout position is the index used by the fragment to read
                        // mListObject.
                        mRecyclerViewOnClickListenerHack.onLongListenerClick(cv, rv.getChildLayoutPosition(cv));
                    }
                }
            });
        }

        /**
         * Returning false never claims the event, so scrolling and the adapter's own click
         * handling still get every touch.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }



}
