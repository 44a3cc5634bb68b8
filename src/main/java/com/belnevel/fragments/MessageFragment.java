package com.belnevel.fragments;

import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;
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
import com.belnevel.activity.MessagereadActivity;
import com.belnevel.activity.UsersProfileActivity;
import com.belnevel.adapters.MessageInboxAdapter;
import com.belnevel.adapters.MessageInboxMatchAdapter;
import com.belnevel.facebook.FacebookNativeModalPost;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.MessageInterface;
import com.belnevel.interfaces.MessageMatchInterface;
import com.belnevel.model.Contacts;
import com.belnevel.model.ContactsMatchs;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Message;
import com.belnevel.model.Users;
import com.belnevel.presenter.PresenterMessage;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements both listener interfaces itself, so the inbox adapter, the match adapter and both
 * touch listeners call back into this one instance. All list state lives in fields that the worker
 * threads' UI runnables read and change.
 */
public class MessageFragment extends Fragment implements MessageInterface, MessageMatchInterface {

    private static final String TAG = MessageFragment.class.getName();

    /**
     * Root view inflated in onCreateView; setUserVisibleHint checks it for null to tell whether
     * the view exists yet.
     */
    private View view;

    /**
     * Current user's id, read from preferences in onCreateView. It is sent with every list request
     * and compared with contact_user1 and contact_user2 to find the other participant of a
     * contact.
     */
    private long userId;

    private AlertDialog.Builder mAlertDialog;
    private Button mNotInternetButton, mButtonEmpty;
    private LinearLayout mNotInternetLinearLayout, mRelativeLayoutEmpty;
    /**
     * Created on the first failed first-page load and then reused by both loaders; onDestroy
     * removes every retry still pending on it.
     */
    private Handler mHandlerReconnect;
    /**
     * Holds the latest scheduled retry; the inbox and match loaders both overwrite it, while the
     * handler keeps every runnable already posted.
     */
    private Runnable updateRunnableReconnect;
    private ApiRetrofit mApiRetrofit;
    /**
     * Each response field is written by a worker thread and read by the UI runnable that thread
     * posts, which sets it back to null once handled. Every request kind has its own field, so
     * inbox, match, scroll and delete results do not overwrite one another.
     */
    private JsonResponse mJsonResponse, mJsonResponseMatch, mJsonResponseMatchScroll;
    private JsonResponse mJsonResponseScroll, mJsonResponseDelete;

    /**
     * Contact chosen by the latest click or long press, set through getmListObject; the delete
     * dialog reads it when Yes is pressed, not when the dialog opens.
     */
    private Contacts mMessage;

    private ContactsMatchs mMessageMatch;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MessageInboxAdapter mMessageInboxAdapter;
    /**
     * Rows of the inbox list: the reserved ContactsMatchs match row at index 0 unless it was
     * removed, Contacts rows, EmptyNativeAds slots and loaded Ad objects. The scroll test compares
     * its size with the last visible position, and the ad code finds and replaces slots in it.
     */
    private List<Object> mListObject = new ArrayList<>();
    /**
     * True when the next getMessageService call should replace the list instead of appending to
     * it. Set by a swipe, the reconnect button and onActivityResult; cleared after each first-page
     * response is handled.
     */
    private boolean isSwipeRefreshLayoutActive = false;
    /**
     * Page size used to move the offsets: after the first page the offset is 10, then 20, 30 and
     * so on with each successful scroll page.
     */
    private int mPageLimit = 10;
    private int mPageLimitMatch = 10;
    private int mPageOffset = 0;
    private int mPageOffsetMatch = 0;
    /**
     * Id and updated_at of the last contact processed, sent as the cursor of the next scroll
     * request; the Match fields below do the same for the match strip.
     */
    private String mPageLastId = null;
    private String mPageLastIdMatch = null;
    private String mPageLastDate = null;
    private String mPageLastDateMatch = null;
    /**
     * Set while an inbox request runs or when no more pages are expected; both getMessageService
     * and the inbox scroll listener do nothing while it is true.
     */
    private boolean mPauseScroll = false;
    private boolean mPauseScrollMatch = false;

    private RecyclerView mRecyclerViewMatch;
    private LinearLayoutManager mLayoutManagerMatch;
    private MessageInboxMatchAdapter mMessageMatchAdapter;
    /**
     * Rows of the horizontal match strip, ContactsMatchs only; emptied before each first-page
     * match result is applied.
     */
    private List<Object> mListObjectMatch = new ArrayList<>();

    private FacebookNativeModalPost mFacebookNativeMovalPost;

    /**
     * mNativeAdInitiates is the banner requested in onCreateView; mNativeAd is created by
     * setFacebookNativeAdAdd whenever the first banner cannot be used.
     */
    private NativeBannerAd mNativeAd, mNativeAdInitiates;
    /**
     * Loaded ads kept for filling slots: mAd comes from mNativeAdInitiates, mAdMain from
     * mNativeAd.
     */
    private Ad mAdMain, mAd;
    /**
     * True until setFacebookNativeAdAdd runs once for an eligible user. While it is true
     * onCreateView requests the first banner and setFacebookNativeAdAdd may place that banner's
     * ad.
     */
    private boolean mNativeCreate = true;

    /**
     * Clicked position plus one, so 0 means no row has been opened yet; onActivityResult only
     * reloads when it is at least 1. Clicking position 0 stores 1.
     */
    private int mPositionClick;
    /**
     * Request code given to startActivityForResult for conversations and checked again in
     * onActivityResult.
     */
    private final int RESULT_MESSAGE_CONVERSATION = 5;
    /**
     * Automatic retries made since the last successful first-page load, shared by the inbox and
     * match loaders. At 0 and 1 a retry is scheduled and the count goes up; at 2 the reconnect
     * banner is shown instead, so three failures in a row after a success reach the banner.
     */
    private int mCountServerReconnect = 0;
    /**
     * Set to 1 by buttonReconnectServer and reconnectServer, and to 2 by
     * buttonReconnectServerScroll and reconnectServerScroll.
     */
    private int mTypeServerReconnect = 0;
    /**
     * Reserved placeholder row that the inbox adapter binds as the match strip; setEmptyNativeAd
     * checks whether the list still contains it to choose the slot index.
     */
    private ContactsMatchs mContactsMatchs;
    private long mTimeReflash = 0L;
    /**
     * mIsLoadMessage and mIsLoadMatch record that the inbox and the match first-page load ended
     * with an error status; the empty view is shown only when both are true. mIsRequestMatch is
     * true while a first-page match request is running.
     */
    private boolean mIsLoadMessage = false;
    private boolean mIsLoadMatch = false;
    private boolean mIsRequestMatch = false;

    public MessageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.old_fragment_message, container, false);

        // Registers for menu callbacks so onOptionsItemSelected receives the home button. The
        // first banner is then requested only while mNativeCreate is still true, so a recreated
        // view does not request it again once a slot has been filled.
        setHasOptionsMenu(true);

        // Criando um Ads Facebook Nativo
        if (mNativeCreate)
            this.mNativeAdInitiates();

        // No-connection banner and its button, hidden until a loader has used up its retries.
        mNotInternetLinearLayout = view.findViewById(R.id.not_internet_ll);
        mNotInternetButton = view.findViewById(R.id.not_internet_button);

        // Must run before getMessageService below, which reads mApiRetrofit to build the request.
        getApiRetrofit();

        // Empty-state layout, hidden on each successful page and shown only after both first-page
        // loads report an error.
        mRelativeLayoutEmpty = view.findViewById(R.id.message_relativelayoutempty);
        mButtonEmpty = view.findViewById(R.id.message_empty_button);
        // The empty-state button closes the host activity.
        mButtonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //-------------------------------------------------------
        // Carregar a lista com todos os contatos start
        //-------------------------------------------------------

        // Retorna uma referêcia para o RecyclerView na interface do usuario.
        mRecyclerView = view.findViewById(R.id.rv_message_inbox);

        // O tamanho do conteúdo não afeta o layout.
        mRecyclerView.setHasFixedSize(true);

        // Recuperar o id do usuario
        userId = SharedPreferencesCustom.getPreferenceUserId(getActivity());

        // click listener touch
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), mRecyclerView, this));

        // Usando um Linear Layout Manager no recylerview.
        mLayoutManager = new LinearLayoutManager(getActivity());

        // Definir orientacao da lista, default = vertical
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Definir layout manager no recyclerview
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Update animations.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Swipe refresh layout
        mSwipeRefreshLayout = view.findViewById(R.id.sr_message_inbox);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

        // Usando um adaptador.
        mMessageInboxAdapter = new MessageInboxAdapter(getActivity(), mListObject);
        // The adapter reports row clicks to this fragment through MessageInterface and binds of
        // the match row through MessageMatchInterface, which builds the match strip in
        // onBindViewHolderMatch.
        mMessageInboxAdapter.setRecyclerViewOnClickListenerHack(this);
        mMessageInboxAdapter.setMessageMatchInterface(this);
        mRecyclerView.setAdapter(mMessageInboxAdapter);

        // Item da lista reservado para os matchs
        mContactsMatchs = new ContactsMatchs();
        // The placeholder is added before any contact so it is row 0; the first load from
        // onCreateView appends contacts after it.
        mMessageInboxAdapter.addListDataSetChanged(mContactsMatchs);

        // quando o usuario fazer qualquer ação de refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A swipe clears the paging pause and flags the load as a refresh; the flag is what
            // lets getMessageService past its spinner guard, because the swipe has already started
            // the spinner.
            @Override
            public void onRefresh() {
                // paginação do item
                mPauseScroll = false;

                // informa que o swipe to refresh foi ativado.
                isSwipeRefreshLayoutActive = true;

                // remove o aviso de conexao
                mNotInternetLinearLayout.setVisibility(View.GONE);

                // recupera a lista do servidor remoto com JSON
                getMessageService();
            }
        });

        // recupera a lista do servidor remoto com JSON
        getMessageService();

        //-------------------------------------------------------
        // Carregar a lista com todos os contatos end
        //-------------------------------------------------------

        return view;
    }

    /**
     * When this fragment becomes the visible page, re-reads the adapter from the RecyclerView one
     * millisecond later, and only after the view has been created.
     */
    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);

        if (visible)
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        // refresh list
                        mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();
                    }
                }
            }, 1);
        }
    }

    /**
     * Calls MatchActivity.clearNotificationBottomMessage(0) when the stored message notification
     * count is 1 or more. Both first-page loaders call it after handling a success or error
     * response.
     */
    private void setClearNotificationBottom() {
        if(getActivity() != null && SharedPreferencesCustom.getCountNotificationMessages(getActivity()) >= 1) {
            MatchActivity.clearNotificationBottomMessage(0);
        }
    }

    //-------------------------------------------------------
    // Sets the Retrofit API service start
    //-------------------------------------------------------
    private void getApiRetrofit() {
        // Each call builds a new ApiRetrofit from the current activity; setDeleteMessageService
        // calls it again before deleting.
        mApiRetrofit = new ApiRetrofit(getActivity());
    }
    //-------------------------------------------------------
    // Sets the Retrofit API service end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Pasta de mensagens com todas as conversas start
    //-------------------------------------------------------
    public void getMessageService() {
        // Clears the record of earlier error outcomes before the guards, so the empty view is
        // judged again for this load.
        mIsLoadMatch = false;
        mIsLoadMessage = false;

        // Obtém a fonte de notícias
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing() && !isSwipeRefreshLayoutActive) {
            return;
        }

        // mPauseScroll also blocks a new first-page load while a page request runs or after the
        // server reported no data; every caller that wants a reload clears it first.
        if (mPauseScroll) {
            return;
        }

        mSwipeRefreshLayout.setRefreshing(true);

        mPauseScroll = true;

        // Retorna uma referêcia para o RecyclerView na interface de usuário.
        mMessageInboxAdapter = (MessageInboxAdapter) this.mRecyclerView.getAdapter();

        // The first page sends contact id 0, no date and offset 0, so the server starts from the
        // newest contacts instead of a cursor.
        Users users = new Users();
        users.setAddDataRequest("user_id", userId);
        users.setAddDataRequest("last_contact_id", 0);
        users.setAddDataRequest("last_updated_at", null);
        users.setAddDataRequest("last_offset", 0);

        // Recebe a lista
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContacts(users.getAddDataRequest());

        // execute() blocks, so the call runs on a new thread and the result is applied on the UI
        // thread; nothing is applied if the activity is gone by then.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // On IOException the trace is printed and the field stays null, which the UI
                    // step treats like an empty body and retries.
                    mJsonResponse = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // resposta do servidor
                            if (mJsonResponse == null) {
                                // The refresh flag is reset just below, so its value is captured
                                // here and restored by the retry, letting a retried refresh still
                                // replace the list.
                                final boolean wasRefresh = isSwipeRefreshLayoutActive;
                                // Executa novamente a consulta automaticamente
                                updateRunnableReconnect = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears the pause and spinner this failed load left set;
                                        // otherwise the retried call would return at its own
                                        // guards.
                                        mPauseScroll = false;
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        isSwipeRefreshLayoutActive = wasRefresh;

                                        // With the count at 0 or 1 the load is retried after 2
                                        // seconds; at 2 buttonReconnectServer empties the list and
                                        // shows the banner, whose button starts a refresh.
                                        if(mCountServerReconnect <= 1) {
                                            ++mCountServerReconnect;
                                            // Recupera a lista do servidor remoto com JSON
                                            getMessageService();
                                        } else {
                                            // Reconectar ao servidor
                                            buttonReconnectServer();
                                        }
                                    }
                                };

                                // 2 segundos
                                if (mHandlerReconnect == null) mHandlerReconnect = new Handler();
                                mHandlerReconnect.postDelayed(updateRunnableReconnect, 2000);

                                isSwipeRefreshLayoutActive = false;
                                return;
                            }

                            if (mJsonResponse.getStatus().equals("success")) {

                                if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                // Oculta o aviso de lista vazia
                                mRelativeLayoutEmpty.setVisibility(View.GONE);

                                // On a refresh the old rows are dropped and a fresh match
                                // placeholder becomes row 0; on the first load from onCreateView
                                // the placeholder is already there and rows are appended after it.
                                if (isSwipeRefreshLayoutActive) {
                                    // Limpe a lista anterior
                                    mListObject.clear();

                                    mMessageInboxAdapter.setIsLoadMatch(false);

                                    // Item da lista reservado para os matchs
                                    mContactsMatchs = new ContactsMatchs();
                                    mMessageInboxAdapter.addListDataSetChanged(mContactsMatchs);
                                }

                                // One ad slot per first page: before the first contact when the
                                // page has at most one contact, otherwise before the second. If
                                // mListObject holds [placeholder, A] when i is 2,
                                // setEmptyNativeAd(2) inserts at index 2 and B follows, giving
                                // [placeholder, A, slot, B]. An empty page runs no loop and adds
                                // no slot.
                                boolean singleContact = mJsonResponse.getSuccess_data().getContact_arr().size() <= 1;
                                ContactsMatchs mContactsMatchs2 = new ContactsMatchs();

                                int i = 1;
                                for (Contacts contact : mJsonResponse.getSuccess_data().getContact_arr()) {

                                    if (singleContact) {
                                        if (i == 1)
                                            setEmptyNativeAd(i, false);
                                    } else {
                                        if (i == 2)
                                            setEmptyNativeAd(i, false);
                                    }

                                    // Carregar dados temporários para obter parametros list
                                    mPageLastId = contact.getContactId();
                                    // After the loop these hold the last contact of the page, the
                                    // cursor for the first scroll request.
                                    mPageLastDate = contact.getUpdated_at();

                                    // receber lista do servidor em uma matriz
                                    mMessageInboxAdapter.addListDataSetChanged(contact);

                                    ++i;
                                }

                                // paginação do item
                                mCountServerReconnect = 0;
                                // The offset becomes one page (10) and the retry counter starts
                                // over. Paging stays paused when the adapter reports fewer than 9
                                // items: 7 items keeps it paused, 9 or more lets the scroll
                                // listener installed next ask for more.
                                mPageOffset = mPageLimit;
                                mPauseScroll = false;
                                if(mMessageInboxAdapter.getItemCount() < (mPageLimit - 1)) {
                                    mPauseScroll = true;
                                }

                                // refresh eventos para carregar mais itens do servidor
                                getScrollMessageService();
                            }

                            // Checked for any parsed response, success or error; a value of 1
                            // calls PresenterSettings.logout.
                            if(mJsonResponse.getDeslogar() == 1) {
                                // Exclui todas as preferências
                                PresenterSettings.logout(getActivity(), getActivity(), false);
                            }

                            // An error status stops paging and records the inbox load as failed.
                            // The empty view shows now if the match load has already failed;
                            // otherwise the match loader shows it when its own error arrives.
                            if (mJsonResponse.getStatus().equals("error")) {

                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }

                                // Sem dados no servidor remoto
                                mPauseScroll = true;
                                mIsLoadMessage = true;
                                if(mIsLoadMatch) {
                                    mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            // Runs for both success and error statuses; the null response returned
                            // earlier without it.
                            setClearNotificationBottom();

                            // para a animação
                            mSwipeRefreshLayout.setRefreshing(false);

                            // reset response retrofit
                            mJsonResponse = null;

                            // Cleared last, so the next load appends unless a caller sets the flag
                            // again.
                            isSwipeRefreshLayoutActive = false;
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Adds a listener to the inbox RecyclerView that fetches the next page once its last row is
     * fully visible, using the cursor and offset left by the previous page.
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

                // Retorna uma referêcia para o RecyclerView na interface do usuario.
                mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                // Retorna uma referêcia para o RecyclerView na interface de usuario.
                mMessageInboxAdapter = (MessageInboxAdapter) mRecyclerView.getAdapter();

                // O usuário rolou para o final da lista?
                if (mListObject.size() == mLayoutManager.findLastCompletelyVisibleItemPosition() + 1
                        && !(mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                        && !mPauseScroll) {

                    // Reached when the row count equals the last fully visible position plus one,
                    // for example 12 rows with index 11 fully visible, no spinner runs and paging
                    // is not paused. The pause is set at once so further scroll events do not
                    // start a second request.
                    mPauseScroll = true;
                    mSwipeRefreshLayout.setRefreshing(true);

                    // The scroll request carries the cursor from the last contact processed and
                    // the current offset, e.g. 10 for the second page.
                    Users users = new Users();
                    users.setAddDataRequest("user_id", userId);
                    users.setAddDataRequest("last_contact_id", mPageLastId);
                    users.setAddDataRequest("last_updated_at", mPageLastDate);
                    users.setAddDataRequest("last_offset", mPageOffset);

                    final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContacts(users.getAddDataRequest());

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // On IOException the field stays null and the UI step only stops
                                // the spinner.
                                mJsonResponseScroll = callUser.execute().body();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if(getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null response only stops the spinner; mPauseScroll
                                        // stays true, so paging stays stopped until a swipe, the
                                        // reconnect button or onActivityResult clears it.
                                        if (mJsonResponseScroll != null) {
                                            if (mJsonResponseScroll.getStatus().equals("success")) {

                                                if (mJsonResponseScroll.getSuccess_data() != null && mJsonResponseScroll.getSuccess_data().getSuccess_text() != null) {
                                                    Toast.makeText(getActivity(), mJsonResponseScroll.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                                }

                                                // Oculta o aviso de lista vazia
                                                mRelativeLayoutEmpty.setVisibility(View.GONE);

                                                // Preenche o objeto com os dados
                                                int i = 0;
                                                // One ad slot is appended at the end before the
                                                // page's first contact, then each contact is added
                                                // at the end; an empty page adds neither but still
                                                // moves the offset.
                                                for (Contacts contact : mJsonResponseScroll.getSuccess_data().getContact_arr()) {

                                                    if (i == 0) {
                                                        setEmptyNativeAd(mListObject.size(), true);
                                                    }

                                                    // Carregar dados temporários para obter parametros list
                                                    mPageLastId = contact.getContactId();
                                                    mPageLastDate = contact.getUpdated_at();

                                                    // receber lista do servidor em uma matriz
                                                    mMessageInboxAdapter.addListItem(contact, mListObject.size());

                                                    ++i;
                                                }

                                                // Paging resumes and the offset moves by one page,
                                                // e.g. from 10 to 20.
                                                mPauseScroll = false;
                                                // Avança o offset da paginação
                                                mPageOffset = mPageOffset + mPageLimit;
                                            }

                                            // An error status means no more data, so paging stays
                                            // paused.
                                            if (mJsonResponseScroll.getStatus().equals("error")) {
                                                if (mJsonResponseScroll.getError_data() != null && mJsonResponseScroll.getError_data().getError_text() != null) {
                                                    Toast.makeText(getActivity(), mJsonResponseScroll.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                }
                                                // Sem dados no servidor remoto
                                                mPauseScroll = true;
                                            }

                                            if (mJsonResponseScroll.getDeslogar() == 1) {
                                                // Exclui todas as preferências
                                                PresenterSettings.logout(getActivity(), getActivity(), false);
                                            }
                                        }
                                        // The spinner is stopped in every case, including a null
                                        // response.
                                        mSwipeRefreshLayout.setRefreshing(false);

                                        // reset response retrofit
                                        mJsonResponseScroll = null;
                                    }
                                });
                            }
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Empties the inbox, shows the no-connection banner and makes its button start a refresh load
     * with paging unpaused. Either loader reaches this once the shared retry count is at 2.
     */
    private void buttonReconnectServer() {
        mListObject.clear();
        mMessageInboxAdapter.notifyDataSetChanged();
        mTypeServerReconnect = 1;

        // Conecte-se ao servidor remoto
        mNotInternetLinearLayout.setVisibility(View.VISIBLE);
        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPauseScroll = false;
                isSwipeRefreshLayoutActive = true;
                mNotInternetLinearLayout.setVisibility(View.GONE);
                // recupera a lista do servidor remoto com JSON
                getMessageService();
            }
        });
    }

    /**
     * Records type 2, stops the spinner and shows the banner with a button that only hides it
     * again, sending no request.
     */
    private void buttonReconnectServerScroll() {
        mTypeServerReconnect = 2;
        mSwipeRefreshLayout.setRefreshing(false);
        // Conecte-se ao servidor remoto
        mNotInternetLinearLayout.setVisibility(View.VISIBLE);
        mNotInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotInternetLinearLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Records type 1 and hides the banner without loading anything.
     */
    private void reconnectServer() {
        mTypeServerReconnect = 1;
        mNotInternetLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Records type 2 and hides the banner without loading anything.
     */
    private void reconnectServerScroll() {
        mTypeServerReconnect = 2;
        mNotInternetLinearLayout.setVisibility(View.GONE);
    }

    // Define a exclusão do contato start
    private void setDeleteMessageService(int position, long userId, String contactId, int listType) {

        // Remove o item da lista de conversas ou da lista de matchs
        if(listType == 1) {
            // listType 1 means the inbox, any other value the match list. The row is removed
            // locally before the request is sent; the server's answer only produces a toast and
            // does not put the row back.
            mMessageInboxAdapter = (MessageInboxAdapter) this.mRecyclerView.getAdapter();
            if(mMessageInboxAdapter != null) {
                mMessageInboxAdapter.removeListItem(position);
            }
        } else { // Lista com todos os matchs
            mMessageMatchAdapter = (MessageInboxMatchAdapter) this.mRecyclerViewMatch.getAdapter();
            if(mMessageMatchAdapter != null) {
                mMessageMatchAdapter.removeListItem(position);
            }
        }

        // Sets the Retrofit API service
        getApiRetrofit();

        // Exclui o contato no servidor remoto usando Retrofit
        Users users = new Users();
        // my_user_id is the current user from the field; user_id is the other participant passed
        // in, which shadows the field inside this method.
        users.setAddDataRequest("my_user_id", this.userId);
        users.setAddDataRequest("user_id", userId);
        users.setAddDataRequest("contact_id", contactId);
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().setDeleteMessageInbox(users.getAddDataRequest());

        // Same worker and UI-thread split as the list loaders; a null response shows nothing.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mJsonResponseDelete = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mJsonResponseDelete != null) {
                                if (mJsonResponseDelete.getStatus().equals("success")) {

                                    // success delete
                                    if (mJsonResponseDelete.getSuccess_data() != null && mJsonResponseDelete.getSuccess_data().getSuccess_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponseDelete.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                // Mostrar qualquer erro
                                if (mJsonResponseDelete.getStatus().equals("error")) {
                                    if (mJsonResponseDelete.getError_data() != null && mJsonResponseDelete.getError_data().getError_text() != null) {
                                        Toast.makeText(getActivity(), mJsonResponseDelete.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }
    // Define a exclusão do contato end

    // Detectar o click item por posicao
    private void getmListObject(int position) {
        // Starts from an empty Contacts so mMessage is never null, then takes the row only if it
        // is a Contacts; the click handlers check this before calling, so they always get the real
        // row.
        mMessage = new Contacts();
        if (mListObject != null && mListObject.size() > 0 && mListObject.get(position) instanceof Contacts) {
            mMessage = (Contacts) mListObject.get(position);
        }
    }

    /**
     * Opens the conversation for a Contacts row; the placeholder, ad slots and ads are ignored.
     * messageDe always carries contact_user1 and messagePara contact_user2, whichever of them is
     * the current user.
     */
    @Override
    public void onClickListenerClick(View view, final int position) {

        if (mListObject == null || mListObject.size() <= 0 || !(mListObject.get(position) instanceof Contacts)) {
            return;
        }

        // Ativo objeto de contato
        getmListObject(position);

        // Obtém o item Clicked
        Intent intent = new Intent(getActivity(), MessagereadActivity.class);

        // ID chave DE
        if (mMessage.getContact_user1() == userId) {
            intent.putExtra("messageDe", mMessage.getContact_user1());
        } else {
            intent.putExtra("messageDe", mMessage.getContact_user1());
        }

        // ID chave PARA
        if (mMessage.getContact_user2() == userId) {
            intent.putExtra("messagePara", mMessage.getContact_user2());
        } else {
            intent.putExtra("messagePara", mMessage.getContact_user2());
        }

        // Name Key
        intent.putExtra("userName", mMessage.getUserName());

        // username Photo
        intent.putExtra("userThumb", mMessage.getUserThumb());

        // Chave ContactId
        intent.putExtra("contactId", mMessage.getContactId());

        // Chave message_read
        intent.putExtra("message_read", mMessage.getMessageRead());

        // Chave contact_source
        intent.putExtra("contact_source", mMessage.getContact_source());
        intent.putExtra("contact_status", mMessage.getContact_status());
        intent.putExtra("contact_id_status", mMessage.getContact_id_status());

        // The row is marked read (0) and redrawn before the conversation opens.
        mMessage.setMessageRead(0);
        mMessageInboxAdapter.updateListItem(mMessage, position);

        // Qual posicao clicked
        mPositionClick = position + 1;

        // mPositionClick was just set, so onActivityResult accepts the result; the
        // PresenterMessage singleton is cleared after the launch.
        startActivityForResult(intent, RESULT_MESSAGE_CONVERSATION);

        // Limpa a instância do singleton
        PresenterMessage.clearInstance();

    }

    /**
     * Opens the other participant's profile. The userId extra is set from getUserId and then
     * replaced under the same key by contact_user1 unless that is the current user, else
     * contact_user2. With user1 7, user2 3 and current user 3, the extra is 7.
     */
    @Override
    public void onClickListenerClick(final int position) {

        if (mListObject == null || mListObject.size() <= 0 || !(mListObject.get(position) instanceof Contacts)) {
            return;
        }

        // Ativo objeto de contato
        getmListObject(position);

        Intent intent = new Intent(getActivity(), UsersProfileActivity.class);

        // ID
        intent.putExtra("userId", mMessage.getUserId());

        // pegar o ID certo DE / PARA
        if (mMessage.getContact_user1() != userId) {
            intent.putExtra("userId", mMessage.getContact_user1());
        } else {
            intent.putExtra("userId", mMessage.getContact_user2());
        }

        // username Name
        intent.putExtra("userName", mMessage.getUserName());

        // username Photo
        intent.putExtra("userThumb", mMessage.getUserThumb());

        // Qual posicao clicked
        mPositionClick = position + 1;

        // Started without a result, so returning from the profile does not reload the inbox,
        // though mPositionClick was still updated.
        startActivity(intent);
    }

    /**
     * Long presses from RecyclerViewTouchListener offer deletion; a contact whose user level is 6
     * or more cannot be deleted and a toast is shown instead.
     */
    @Override
    public void onLongListenerClick(View view, final int position) {

        if (mListObject == null || mListObject.size() <= 0 || !(mListObject.get(position) instanceof Contacts)) {
            return;
        }

        // Ativo objeto de contato
        getmListObject(position);

        if (mMessage.getUserLevel() >= 6) {
            Toast.makeText(getActivity(), getString(R.string.message_modal_delete_message_error_title_admin), Toast.LENGTH_LONG).show();
        } else {

            // The dialog can be cancelled, and No has no listener, so it only closes the dialog.
            mAlertDialog = new AlertDialog.Builder(getActivity(), R.style.MyDialogThemeLight);
            mAlertDialog.setTitle(getString(R.string.message_modal_delete_title));
            mAlertDialog.setMessage(getString(R.string.message_modal_delete_message));
            mAlertDialog.setCancelable(true);

            mAlertDialog.setPositiveButton(getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Recupera o outro usuario do contato
                            long userId = mMessage.getContact_user1() != MessageFragment.this.userId ? mMessage.getContact_user1() : mMessage.getContact_user2();
                            // Yes deletes from the inbox list (type 1) at the long-pressed
                            // position, using mMessage as it is when the button is pressed.
                            setDeleteMessageService(position, userId, mMessage.getContactId(), 1);
                        }
                    });

            mAlertDialog.setNegativeButton(getString(R.string.no), null);
            mAlertDialog.show();
        }
    }
    //-------------------------------------------------------
    // Pasta de mensagens com todas as conversas end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Pasta de mensagens com os matchs start
    //-------------------------------------------------------
    @Override
    public void onBindViewHolderMatch(MessageInboxAdapter.MatchHorizontalViewHolder holder, int position) {

        // The horizontal match list is built on the first bind only. Each bind made while no
        // match request is running resets mPauseScrollMatch and reloads matches from offset 0.
        if(mRecyclerViewMatch == null || mLayoutManagerMatch == null || mMessageMatchAdapter == null) {

            // Retorna uma referêcia para o RecyclerView na interface do usuario.
            mRecyclerViewMatch = holder.recyclerView;

            // Usando um Linear Layout Manager horizontal no recylerview.
            mLayoutManagerMatch = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

            // Definir layout manager no recyclerview
            mRecyclerViewMatch.setLayoutManager(mLayoutManagerMatch);

            // Update animations ItemAnimator
            mRecyclerViewMatch.setItemAnimator(new DefaultItemAnimator());

            // Add Click RecycleView Listener Match
            mRecyclerViewMatch.addOnItemTouchListener(new RecyclerViewTouchListenerMatch(getActivity(), mRecyclerViewMatch, this));

            // Especificamos o adaptador da lista
            mMessageMatchAdapter = new MessageInboxMatchAdapter(getActivity(), mListObjectMatch);
            // The match adapter also calls back through MessageMatchInterface, and only the first
            // bind builds the strip, so rebinding reuses it.
            mMessageMatchAdapter.setMessageMatchInterface(this);
            mRecyclerViewMatch.setAdapter(mMessageMatchAdapter);
        }

        // While a first-page match request runs the pause flag stays set, so the call below
        // returns at once instead of starting a second request.
        if (!mIsRequestMatch) {
            mPauseScrollMatch = false;
        }
        // Carregar a nova Data
        getMessageServiceMatch();
    }

    /**
     * Loads the first page of matches from offset 0 into the horizontal strip, with the same
     * worker and UI-thread pattern and the same retry counter as getMessageService, but without a
     * spinner.
     */
    public void getMessageServiceMatch() {

        if (mPauseScrollMatch) {
            return;
        }

        // mIsRequestMatch stays true until the UI step runs, so rebinding the match row cannot
        // restart the request meanwhile.
        mPauseScrollMatch = true;
        mIsRequestMatch = true;

        // Retorna uma referêcia para o RecyclerView na interface de usuario.
        mMessageMatchAdapter = (MessageInboxMatchAdapter) this.mRecyclerViewMatch.getAdapter();

        Users users = new Users();
        users.setAddDataRequest("user_id", userId);
        users.setAddDataRequest("last_contact_id", 0);
        users.setAddDataRequest("last_updated_at", null);
        users.setAddDataRequest("last_offset", 0);

        // Recebe a lista
        final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContactsMatch(users.getAddDataRequest());

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // A failed call leaves the field null, which the UI step handles by scheduling
                    // a retry.
                    mJsonResponseMatch = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The request flag is cleared first, then the strip is emptied before
                            // the response is checked, so a failed request leaves the strip empty
                            // until a retry succeeds.
                            mIsRequestMatch = false;

                            // Clear list
                            mListObjectMatch.clear();
                            mMessageMatchAdapter.notifyDataSetChanged();

                            // response server
                            if (mJsonResponseMatch == null) {
                                // Executa novamente a consulta automaticamente
                                updateRunnableReconnect = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the pause flag is reset. After two retries this
                                        // falls through to buttonReconnectServer, which empties
                                        // the inbox list and shows the banner.
                                        mPauseScrollMatch = false;

                                        if(mCountServerReconnect <= 1) {
                                            ++mCountServerReconnect;
                                            // Recupera a lista do servidor remoto com JSON
                                            getMessageServiceMatch();
                                        } else {
                                            // Reconectar ao servidor
                                            buttonReconnectServer();
                                        }
                                    }
                                };

                                // 2 segundos
                                if (mHandlerReconnect == null) mHandlerReconnect = new Handler();
                                mHandlerReconnect.postDelayed(updateRunnableReconnect, 2000);

                                return;
                            }

                            if (mJsonResponseMatch.getStatus().equals("success")) {

                                if (mJsonResponseMatch.getSuccess_data() != null && mJsonResponseMatch.getSuccess_data().getSuccess_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponseMatch.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                }

                                // Aviso no topo
                                mMessageInboxAdapter.setIsLoadContactTitle(true);

                                // Each Contacts is copied field by field into a new
                                // ContactsMatchs; updated_at is not copied but kept as the paging
                                // cursor.
                                for (Contacts contact : mJsonResponseMatch.getSuccess_data().getContact_arr()) {

                                    // Preenche o objeto com os dados
                                    ContactsMatchs contactsMatchs = new ContactsMatchs();
                                    contactsMatchs.setContact_id(contact.getContactId());
                                    contactsMatchs.setContact_user1(contact.getContact_user1());
                                    contactsMatchs.setContact_user2(contact.getContact_user2());
                                    contactsMatchs.setContact_date(contact.getContact_date());
                                    contactsMatchs.setContact_read(contact.getContact_read());
                                    contactsMatchs.setContact_source(contact.getContact_source());
                                    contactsMatchs.setContact_status(contact.getContact_status());
                                    contactsMatchs.setUserThumb(contact.getUserThumb());
                                    contactsMatchs.setUserName(contact.getUserName());
                                    contactsMatchs.setContact_id_status(contact.getContact_id_status());
                                    contactsMatchs.setUserLevel(contact.getUserLevel());

                                    mMessageMatchAdapter.addListDataSetChanged(contactsMatchs);

                                    // Dados para ScrollView, quando reservadas lista
                                    mPageLastIdMatch = contact.getContactId();
                                    mPageLastDateMatch = contact.getUpdated_at();
                                }

                                // paginação do item
                                mCountServerReconnect = 0;
                                // Same rule as the inbox with mPageLimitMatch: the offset becomes
                                // 10, and 6 reported items keeps paging paused because 6 is less
                                // than 9.
                                mPageOffsetMatch = mPageLimitMatch;

                                mPauseScrollMatch = false;
                                // Se a lista estiver menor que 9, sem scroll de avanço
                                if(mMessageMatchAdapter.getItemCount() < (mPageLimitMatch - 1)) {
                                    mPauseScrollMatch = true;
                                }

                                // refresh eventos para carregar mais itens do servidor
                                getScrollMessageServiceMatch();
                            }

                            if(mJsonResponseMatch.getDeslogar() == 1) {
                                // Exclui todas as preferências
                                PresenterSettings.logout(getActivity(), getActivity(), false);
                            }

                            // On error the title flag is turned off and the reserved match row is
                            // removed if it is still row 0, so the inbox starts with contacts and
                            // setEmptyNativeAd inserts slots at position - 1.
                            if (mJsonResponseMatch.getStatus().equals("error")) {

                                if (mJsonResponseMatch.getError_data() != null && mJsonResponseMatch.getError_data().getError_text() != null) {
                                    Toast.makeText(getActivity(), mJsonResponseMatch.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                }

                                // Aviso no topo
                                mMessageInboxAdapter.setIsLoadContactTitle(false);

                                if(mListObject != null && mListObject.size() > 0 &&  mListObject.get(0) instanceof ContactsMatchs) {
                                    mMessageInboxAdapter.removeListItem(0);
                                }

                                // Paging stops and the match load is recorded as failed; the empty
                                // view appears only when the inbox load failed too.
                                mPauseScrollMatch = true;
                                mIsLoadMatch = true;
                                if(mIsLoadMessage) {
                                    mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            setClearNotificationBottom();

                            // reset response retrofit
                            mJsonResponseMatch = null;
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Scroll listener for the match strip; unlike the inbox one it does not check a spinner and
     * adds no ad slots.
     */
    private void getScrollMessageServiceMatch() {

        mRecyclerViewMatch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Retorna uma referêcia para o RecyclerView na interface do usuario.
                mLayoutManagerMatch = (LinearLayoutManager) mRecyclerViewMatch.getLayoutManager();

                // Retorna uma referêcia para o RecyclerView na interface de usuario.
                mMessageMatchAdapter = (MessageInboxMatchAdapter) mRecyclerViewMatch.getAdapter();

                // O usuário rolou para o final da lista?
                if (mListObjectMatch.size() == mLayoutManagerMatch.findLastCompletelyVisibleItemPosition() + 1
                        && !mPauseScrollMatch) {

                    // Set before the request so later scroll events skip; a null response leaves
                    // it set, which stops paging for the strip.
                    mPauseScrollMatch = true;

                    Users users = new Users();
                    users.setAddDataRequest("user_id", userId);
                    users.setAddDataRequest("last_contact_id", mPageLastIdMatch);
                    users.setAddDataRequest("last_updated_at", mPageLastDateMatch);
                    users.setAddDataRequest("last_offset", mPageOffsetMatch);

                    final Call<JsonResponse> callUser = mApiRetrofit.getRetrofit().getListContactsMatch(users.getAddDataRequest());

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // On IOException the field stays null and the UI step adds
                                // nothing.
                                mJsonResponseMatchScroll = callUser.execute().body();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if(getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mJsonResponseMatchScroll != null) {
                                            if (mJsonResponseMatchScroll.getStatus().equals("success")) {

                                                if (mJsonResponseMatchScroll.getSuccess_data() != null && mJsonResponseMatchScroll.getSuccess_data().getSuccess_text() != null) {
                                                    Toast.makeText(getActivity(), mJsonResponseMatchScroll.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();
                                                }

                                                // Preenche o objeto com os dados
                                                for (Contacts contact : mJsonResponseMatchScroll.getSuccess_data().getContact_arr()) {

                                                    // Add match
                                                    ContactsMatchs contactsMatchs = new ContactsMatchs();
                                                    contactsMatchs.setContact_id(contact.getContactId());
                                                    contactsMatchs.setContact_user1(contact.getContact_user1());
                                                    contactsMatchs.setContact_user2(contact.getContact_user2());
                                                    contactsMatchs.setContact_date(contact.getContact_date());
                                                    contactsMatchs.setContact_read(contact.getContact_read());
                                                    contactsMatchs.setContact_source(contact.getContact_source());
                                                    contactsMatchs.setContact_status(contact.getContact_status());
                                                    contactsMatchs.setUserThumb(contact.getUserThumb());
                                                    contactsMatchs.setUserName(contact.getUserName());
                                                    contactsMatchs.setContact_id_status(contact.getContact_id_status());
                                                    contactsMatchs.setUserLevel(contact.getUserLevel());

                                                    // Carregar dados temporários
                                                    mPageLastIdMatch = contact.getContactId();
                                                    mPageLastDateMatch = contact.getUpdated_at();

                                                    // Each match is appended at the end of the strip.
                                                    mMessageMatchAdapter.addListItem(contactsMatchs, mListObjectMatch.size());
                                                }

                                                // Paging resumes and the offset moves one page, e.g.
                                                // from 10 to 20.
                                                mPauseScrollMatch = false;
                                                // Avança o offset da paginação
                                                mPageOffsetMatch = mPageOffsetMatch + mPageLimitMatch;
                                            }

                                            if (mJsonResponseMatchScroll.getStatus().equals("error")) {
                                                if (mJsonResponseMatchScroll.getError_data() != null && mJsonResponseMatchScroll.getError_data().getError_text() != null) {
                                                    Toast.makeText(getActivity(), mJsonResponseMatchScroll.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                }
                                                // Sem dados no servidor remoto
                                                mPauseScrollMatch = true;
                                            }

                                            if (mJsonResponseMatchScroll.getDeslogar() == 1) {
                                                // Exclui todas as preferências
                                                PresenterSettings.logout(getActivity(), getActivity(), false);
                                            }
                                        }

                                        // reset response retrofit
                                        mJsonResponseMatchScroll = null;
                                    }
                                });
                            }
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Interface callback that has no effect here.
     */
    @Override
    public void setList(Object object) {
    }

    /**
     * Interface callback that has no effect here; the position-only overload below opens the
     * conversation.
     */
    @Override
    public void onClickMatchListenerClick(View view, int position) {
    }

    /**
     * Opens the conversation for a match with the same extras as the inbox click, taken from the
     * ContactsMatchs copy, with contact_read sent as message_read.
     */
    @Override
    public void onClickMatchListenerClick(final int position) {
        if (mListObjectMatch == null || mListObjectMatch.size() <= 0 || !(mListObjectMatch.get(position) instanceof ContactsMatchs)) {
            return;
        }

        // Ativo objeto de contato
        getmListObjectMatch(position);

        // Obtém o item Clicked
        Intent intent = new Intent(getActivity(), MessagereadActivity.class);

        // ID chave DE
        if (mMessageMatch.getContact_user1() == userId) {
            intent.putExtra("messageDe", mMessageMatch.getContact_user1());
        } else {
            intent.putExtra("messageDe", mMessageMatch.getContact_user1());
        }

        // ID chave PARA
        if (mMessageMatch.getContact_user2() == userId) {
            intent.putExtra("messagePara", mMessageMatch.getContact_user2());
        } else {
            intent.putExtra("messagePara", mMessageMatch.getContact_user2());
        }

        // Chave name
        intent.putExtra("userName", mMessageMatch.getUserName());

        // username Photo
        intent.putExtra("userThumb", mMessageMatch.getUserThumb());

        // Chave ContactId
        intent.putExtra("contactId", mMessageMatch.getContact_id());

        // Chave message_read
        intent.putExtra("message_read", mMessageMatch.getContact_read());

        // Chave contact_source
        intent.putExtra("contact_source", mMessageMatch.getContact_source());
        intent.putExtra("contact_status", mMessageMatch.getContact_status());
        intent.putExtra("contact_id_status", mMessageMatch.getContact_id_status());

        // The match is marked read and redrawn before the conversation opens; mPositionClick then
        // lets onActivityResult reload the inbox.
        mMessageMatch.setContact_read(0);
        mMessageMatchAdapter.updateListItem(mMessageMatch, position);

        // Qual posicao clicked
        mPositionClick = position + 1;

        startActivityForResult(intent, RESULT_MESSAGE_CONVERSATION);

        // Limpa a instância do singleton
        PresenterMessage.clearInstance();
    }

    // Detectar o click item por posicao
    private void getmListObjectMatch(int position) {
        // Starts from an empty ContactsMatchs so mMessageMatch is never null, then takes the row
        // only if it is a ContactsMatchs.
        mMessageMatch = new ContactsMatchs();
        if (mListObjectMatch != null && mListObjectMatch.size() > 0 && mListObjectMatch.get(position) instanceof ContactsMatchs) {
            mMessageMatch = (ContactsMatchs) mListObjectMatch.get(position);
        }
    }

    /**
     * Same rule as the inbox long press: level 6 or higher cannot be deleted, and Yes deletes with
     * list type 2, which removes the row from the match adapter.
     */
    @Override
    public void onLongMatchListenerClick(View view, final int position) {

        if (mListObjectMatch == null || mListObjectMatch.size() <= 0 || !(mListObjectMatch.get(position) instanceof ContactsMatchs)) {
            return;
        }

        // Ativo objeto de contato
        getmListObjectMatch(position);

        if (mMessageMatch.getUserLevel() >= 6) {
            Toast.makeText(getActivity(), getString(R.string.message_modal_delete_message_error_title_admin), Toast.LENGTH_LONG).show();
        } else {

            mAlertDialog = new AlertDialog.Builder(getActivity(), R.style.MyDialogThemeLight);
            mAlertDialog.setTitle(getString(R.string.message_modal_delete_title));
            mAlertDialog.setMessage(getString(R.string.message_modal_delete_message));
            mAlertDialog.setCancelable(true);

            mAlertDialog.setPositiveButton(getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Recupera o outro usuario do contato
                            long userId = mMessageMatch.getContact_user1() != MessageFragment.this.userId ? mMessageMatch.getContact_user1() : mMessageMatch.getContact_user2();
                            setDeleteMessageService(position, userId, mMessageMatch.getContact_id(), 2);
                        }
                    });

            mAlertDialog.setNegativeButton(getString(R.string.no), null);
            mAlertDialog.show();
        }
    }
    //-------------------------------------------------------
    // Pasta de mensagens com os matchs end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // NativeAd start
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Facebook Start
    //-------------------------------------------------------

    // Criando um Banner Facebook Nativo start
    private void mNativeAdInitiates() {

        // Only users whose stored level is 2 or less get ads. The loaded ad is kept in mAd for
        // setFacebookNativeAdAdd and setEmptyNativeAd to place into a slot; on error mAd stays
        // null, which makes both methods request a new banner.
        if(SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            // Instancie um NativeAd objeto.
            mNativeAdInitiates = new NativeBannerAd(getActivity(), getString(R.string.facebook_app_id_nativo_banner_messages));

            // Define o listener do banner
            mNativeAdInitiates.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Chamado quando o download de todos os recursos de mídia do anúncio é concluído
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Anúncio não carregado
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Anúncio carregado, guardar para usar na lista
                    if(ad != null) {
                        mAd = ad;
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // O usuário clicou no anúncio
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // O anúncio foi exibido
                }
            });

            // Solicita ao Facebook para carregar o anúncio nativo
            if (mNativeAdInitiates != null)
                mNativeAdInitiates.loadAd();
        }
    }
    // Criando um Facebook Nativo end

    // Adicionar um Facebook Nativo
    private void setFacebookNativeAdAdd(final int position, final EmptyNativeAds emptyNativeAds) {

        // Fills an EmptyNativeAds slot with an ad for users of level 2 or less. The first branch,
        // usable at most once because mNativeCreate is set false at the end, places the already
        // loaded first banner; otherwise a new banner is created whose onAdLoaded places its ad.
        // loadAd then runs on mNativeAd whenever one exists, including after the first branch.
        if(SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            // Retorna uma referêcia para o RecyclerView na interface de usuario.
            mMessageInboxAdapter = (MessageInboxAdapter) this.mRecyclerView.getAdapter();

            // Usa o anúncio inicial se já estiver carregado, senão cria um novo
            if (mNativeAdInitiates != null && mNativeAdInitiates.isAdLoaded() && mNativeCreate && mAd != null) {

                // The slot is found with contains and indexOf; if a refresh or deletion has
                // dropped it, nothing is placed.
                if (mListObject != null && mListObject.size() > 0 && emptyNativeAds != null && mListObject.contains(emptyNativeAds)) {
                    int index = mListObject.indexOf(emptyNativeAds);

                    // Id is -1 if not found
                    if (index != -1) {
                        // The slot object is replaced by the Ad itself, so the adapter sees an Ad
                        // row at that index.
                        mListObject.set(index, mAd);

                        // Notifique os ouvintes (por exemplo, o adaptador) de que este conjunto de dados foi alterado.
                        mMessageInboxAdapter.notifyDataSetChanged();
                    }
                }

            } else {

                // Instancie um NativeAd objeto.
                mNativeAd = new NativeBannerAd(getActivity(), getString(R.string.facebook_app_id_nativo_banner_messages));

                // Define o listener do banner
                mNativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Chamado quando o download de todos os recursos de mídia do anúncio é concluído
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Anúncio não carregado
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Anúncio carregado, atribuir na lista
                        if (ad == null) {
                            return;
                        }
                        // Kept even when the slot is gone, so setEmptyNativeAd can reuse it on a
                        // later refresh.
                        mAdMain = ad;

                        if (mListObject != null && mListObject.size() > 0 && emptyNativeAds != null && mListObject.contains(emptyNativeAds)) {
                            int index = mListObject.indexOf(emptyNativeAds);

                            // Id is -1 if not found
                            if (index != -1) {
                                mListObject.set(index, ad);

                                // Notifique os ouvintes (por exemplo, o adaptador) de que este conjunto de dados foi alterado.
                                mMessageInboxAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // O usuário clicou no anúncio
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // O anúncio foi exibido
                    }
                });
            }

            // Solicita ao Facebook para carregar o anúncio nativo
            if (mNativeAd != null)
                mNativeAd.loadAd();

            // Definir uma ação para não criar novamente o anuncio
            mNativeCreate = false;
        }
    }
    //-------------------------------------------------------
    // Facebook Ads End
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Empty banner Start
    //-------------------------------------------------------

    private void setEmptyNativeAd(int position, boolean isScroll) {
        // Skips when the fragment is detached, since later steps need the activity and its
        // resources.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Slots and ads only for stored level 2 or less. Scroll pages insert the slot exactly at
        // position, which the caller passes as the list size so it is appended, and always ask
        // setFacebookNativeAdAdd for a banner.
        if (SharedPreferencesCustom.getPreferenceUserLevel(getActivity()) <= 2) {

            // A first-page slot goes at position when the match placeholder is in the list,
            // otherwise at position - 1, so it lands after the same number of contacts either way.
            // With position 2, [placeholder, A] gives index 2 and [A] gives index 1; both put the
            // slot right after A.
            if (!isScroll) {

                // Add um novo banner vazio na lista
                final EmptyNativeAds emptyNativeAds = new EmptyNativeAds();

                if (mListObject != null) {

                    if (mListObject.contains(mContactsMatchs)) {
                        mListObject.add(position, emptyNativeAds);
                    } else {
                        // Add por padrão
                        mListObject.add(position - 1, emptyNativeAds);
                    }

                    // Notifique os ouvintes (por exemplo, o adaptador) de que este conjunto de dados foi alterado.
                    mMessageInboxAdapter.notifyDataSetChanged();
                }

                // On a refresh an already loaded ad is reused instead of requesting another:
                // mAdMain from mNativeAd first, then mAd from the first banner; an invalidated or
                // missing ad goes to setFacebookNativeAdAdd. Without a refresh,
                // setFacebookNativeAdAdd always decides.
                if (isSwipeRefreshLayoutActive) {

                    // Verifique o banner Nativo, esta carregado
                    if (mNativeAd != null && mNativeAd.isAdLoaded()) {

                        // Verificar o conteudo anuncio, se expirou
                        if (mNativeAd.isAdInvalidated()) {

                            // Anúncio expirado, carregar um novo
                            setFacebookNativeAdAdd(position, emptyNativeAds);

                        } else {

                            // Retorna uma referêcia para o RecyclerView na interface de usuario.
                            mMessageInboxAdapter = (MessageInboxAdapter) this.mRecyclerView.getAdapter();

                            // No ad was kept from mNativeAd, so a banner is requested for this
                            // slot.
                            if (mAdMain == null) {

                                // Sem anúncio guardado, carregar um novo
                                setFacebookNativeAdAdd(position, emptyNativeAds);

                            } else {

                                if (mListObject != null && mListObject.size() > 0 && mListObject.contains(emptyNativeAds)) {
                                    int index = mListObject.indexOf(emptyNativeAds);

                                    // Id is -1 if not found
                                    if (index != -1) {
                                        // Reuses the same Ad object, so a refresh places the
                                        // previously shown ad in the new slot.
                                        mListObject.set(index, mAdMain);

                                        // Notifique os ouvintes (por exemplo, o adaptador) de que este conjunto de dados foi alterado.
                                        mMessageInboxAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    } else if (mNativeAdInitiates != null && mNativeAdInitiates.isAdLoaded()) { // Verifique o banner Nativo inicial, esta carregado

                        // Verificar o conteudo anuncio, se expirou
                        if (mNativeAdInitiates.isAdInvalidated()) {

                            setFacebookNativeAdAdd(position, emptyNativeAds);

                        } else {

                            // Retorna uma referêcia para o RecyclerView na interface de usuario.
                            mMessageInboxAdapter = (MessageInboxAdapter) this.mRecyclerView.getAdapter();

                            // The first banner reports loaded but its ad was not kept, so a banner
                            // is requested for this slot.
                            if (mAd == null) {

                                // Se o anuncio é nulo, carregar um novo
                                setFacebookNativeAdAdd(position, emptyNativeAds);

                            } else {

                                if (mListObject != null && mListObject.size() > 0 && mListObject.contains(emptyNativeAds)) {
                                    int index = mListObject.indexOf(emptyNativeAds);

                                    // Id is -1 if not found
                                    if (index != -1) {
                                        // Places the first banner's ad in the slot without a new
                                        // request.
                                        mListObject.set(index, mAd);

                                        // Notifique os ouvintes (por exemplo, o adaptador) de que este conjunto de dados foi alterado.
                                        mMessageInboxAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    } else {
                        // Nenhum anúncio carregado, carregar um novo
                        setFacebookNativeAdAdd(position, emptyNativeAds);
                    }
                } else {
                    // Carregar um novo anúncio
                    setFacebookNativeAdAdd(position, emptyNativeAds);
                }

            } else {

                // Add um novo banner vazio na lista na posicao
                EmptyNativeAds emptyNativeAds = new EmptyNativeAds();

                // Add
                mListObject.add(position, emptyNativeAds);
                // Notifique os ouvintes (por exemplo, o adaptador) de que este conjunto de dados foi alterado.
                mMessageInboxAdapter.notifyDataSetChanged();

                // Carregar um novo anúncio para este banner
                setFacebookNativeAdAdd(position, emptyNativeAds);
            }
        }
    }
    //-------------------------------------------------------
    // Empty banner end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Destruir a instancia Facebook Ads start
    //-------------------------------------------------------
    @Override
    public void onDestroy() {
        // Releases the ad objects and pending retries of this fragment.
        super.onDestroy();

        // Pending retry runnables are removed so none calls a loader after destroy; each banner is
        // destroyed only if it was created.
        if (mHandlerReconnect != null)
            mHandlerReconnect.removeCallbacksAndMessages(null);

        // Destruir a instancia do anúncio
        if(mFacebookNativeMovalPost != null)
            mFacebookNativeMovalPost.modalNativeAdsDestroy();

        // Destruir a instancia Facebook
        if(mNativeAdInitiates != null)
            mNativeAdInitiates.destroy();

        // Destruir a instancia Facebook
        if(mNativeAd != null)
            mNativeAd.destroy();
    }
    //-------------------------------------------------------
    // Destruir a instancia Facebook Ads end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // NativeAd end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Pasta de mensagens com os matchs start
    //-------------------------------------------------------
    private static class RecyclerViewTouchListenerMatch implements RecyclerView.OnItemTouchListener {

        private Context mContext;

        private MessageMatchInterface mMessageMatchInterface;

        private GestureDetector mGestureDetector;

        /**
         * Only the long press is reported, as onLongMatchListenerClick with the child's layout
         * position; recyclerView is captured so the gesture callbacks can find the pressed child.
         */
        public RecyclerViewTouchListenerMatch(Context context, final RecyclerView recyclerView, MessageMatchInterface messageMatchInterface) {
            mContext = context;
            mMessageMatchInterface = messageMatchInterface;

            mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);

                    // Evento clique longo
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());

                    // Skipped when the press falls between children or no receiver was given.
                    if (view != null && mMessageMatchInterface != null)  {
                        mMessageMatchInterface.onLongMatchListenerClick(view, recyclerView.getChildLayoutPosition(view));
                    }
                }
            });
        }

        /**
         * Feeds every touch to the detector but returns false, so the RecyclerView and its
         * children still handle taps and scrolling.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            mGestureDetector.onTouchEvent(motionEvent);

            return false;
        }

        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }
    }
    //-------------------------------------------------------
    // Pasta de mensagens com os matchs end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Inflate menu in toolbar start
    //------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    //-------------------------------------------------------
    // Inflate menu in toolbar end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Seleção de menu de item start
    //-------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the host activity; every item, handled or not, returns true.
        switch (item.getItemId()) {

            case android.R.id.home:
                this.getActivity().finish();
        }

        return true;
    }
    //-------------------------------------------------------
    // Seleção de menu de item end
    //-------------------------------------------------------


    //-------------------------------------------------------
    // Fragment Lifecycle start
    //-------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK from the conversation started with request code 5. A nonzero
        // is_delete_message and a message_last extra each force a refresh load that replaces the
        // inbox; both checks run, so both can fire.
        super.onActivityResult(requestCode, resultCode, data);

        // Retorno da tela de conversa
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_MESSAGE_CONVERSATION) {

            // Foi excluido a mensagem
            int is_delete_message = data.getIntExtra("is_delete_message", 0);
            if (is_delete_message != 0) {

                // Skipped when no row was opened (mPositionClick 0) or the activity is finishing.
                if (mPositionClick >= 1 && getActivity() != null && !getActivity().isFinishing()) {
                    // recupera a lista do servidor remoto com JSON
                    mPauseScroll = false;
                    isSwipeRefreshLayoutActive = true;
                    getMessageService();
                }
            }

            // Chave de mensagens
            Message message_last = (Message) data.getSerializableExtra("message_last");
            if (message_last != null && mPositionClick >= 1 && getActivity() != null && !getActivity().isFinishing()) {

                // recupera a lista do servidor remoto com JSON
                mPauseScroll = false;
                isSwipeRefreshLayoutActive = true;
                getMessageService();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    //-------------------------------------------------------
    // Controls Fragment Lifecycle end
    //-------------------------------------------------------

    //-------------------------------------------------------
    // Class implement RecycleView Click
    //-------------------------------------------------------

    private static class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

        private Context mContext;

        private MessageInterface mRecyclerViewOnClickListenerHack;

        private GestureDetector mGestureDetector;

        /**
         * Reports long presses on inbox rows to onLongListenerClick, which offers deletion, with
         * the child's layout position.
         */
        public RecyclerViewTouchListener(Context context, final RecyclerView recyclerView, MessageInterface receiverViewOnClickListenerHack) {
            mContext = context;
            mRecyclerViewOnClickListenerHack = receiverViewOnClickListenerHack;

            mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);

                    // Evento clique longo
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());

                    // Skipped when the press falls between rows or no receiver was given.
                    if (view != null && mRecyclerViewOnClickListenerHack != null)  {
                        mRecyclerViewOnClickListenerHack.onLongListenerClick(view, recyclerView.getChildLayoutPosition(view));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            // Feeds every touch to the detector but returns false, so rows still get their own
            // touches and the list still scrolls.
            mGestureDetector.onTouchEvent(motionEvent);

            return false;
        }

        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }
    }
    //-------------------------------------------------------
    // Class implement RecycleView Click end
    //-------------------------------------------------------

}
