/*
 * Lists users' photos from the "method-likes-photos" endpoint in a one-column grid, and lets the
 * user open a profile or like a photo. getUsersServices loads the first page on a worker thread
 * and rebuilds the adapter over the shared mListObject. While looping over that page it may call
 * getUsersServicesScroll, whose scroll listener fetches later pages at mPageOffset once the last
 * entry is fully visible. The adapter reports taps through the LikesPhotosInterface callbacks. A
 * like goes through setLikePhotoService, and the server reply decides which toasts,
 * Utils.addPhotoProfile, the plans screen or logout follow. Calls run with blocking execute() on
 * plain threads, and each view or list change is posted back with runOnUiThread.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.belnevel.R;
import com.belnevel.adapters.LikesPhotosAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.LikesPhotosInterface;
import com.belnevel.model.LikesPhotos;
import com.belnevel.model.Utils;
import com.belnevel.presenter.PresenterSettings;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LikesPhotosActivity extends AppCompatActivity implements LikesPhotosInterface {

    /**
     * Its refreshing state doubles as a loading lock: the scroll listener starts no request while
     * the spinner is on.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private ApiRetrofit mApiRetrofit;
    private RecyclerView mRecyclerView;
    private LikesPhotosAdapter likesPhotosAdapter;
    private GridLayoutManager llm;
    /**
     * Backing list handed to the adapter. It is typed as Object, so the click handlers check
     * instanceof before casting an entry to LikesPhotos.
     */
    private List<Object> mListObject = new ArrayList<>();
    /**
     * First-page result, written by the worker thread and then read on the UI thread.
     */
    private List<LikesPhotos> mList;
    /**
     * Result of the latest scroll page; set to null before each request, so a failed call leaves
     * it null and nothing is appended.
     */
    private List<LikesPhotos> listAux;
    /**
     * mLikesPhotos first holds the tapped item; setLikePhotoService later replaces it with the
     * server reply.
     */
    private LikesPhotos mLikesPhotos, mLikesPhotosAux;
    private Toolbar mToolbar;
    private NativeAd nativeAd;
    private long userId;

    /**
     * Page size sent with every request, and also the step by which mPageOffset advances.
     */
    private int mPageLimit = 25;
    /**
     * Offset of the next page to request: 0 at start, 25 after the first page, then 50, 75 and so
     * on after each scroll page.
     */
    private int mPageOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes_photos);

        toolbar();

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_likes_photos);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        // The spinner shows from the start; the UI step of getUsersServices turns it off whether
        // or not data arrived.
        mSwipeRefreshLayout.setRefreshing(true);

        userId = SharedPreferencesCustom.getPreferenceUserId(getApplicationContext());

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_likes_photos);
        mRecyclerView.setHasFixedSize(true);

        // A span count of 1 makes the grid a single vertical column.
        llm = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);

        getUsersServices();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh sends no request; the handler only hides the spinner 2000 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });

    }

    private void toolbar(){
        mToolbar = (Toolbar) findViewById(R.id.tb_likes_photos);
        mToolbar.setTitle("Álbum de fotos");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            finish();
        }

        return true;

    }

    /**
     * A new ApiRetrofit is built on every call, so mApiRetrofit always holds the one from the
     * latest request.
     */
    private void getRetrofit(){
        mApiRetrofit = new ApiRetrofit(this);
    }

    private void getUsersServices(){

        getRetrofit();

        mSwipeRefreshLayout.setRefreshing(true);

        // The offset is fixed at 0, so this always asks for the first mPageLimit entries.
        final Call<List<LikesPhotos>> callUser = mApiRetrofit
                .getRetrofit()
                .getLikesPhotosList(
                        "method-likes-photos",
                        mPageLimit,
                        userId,
                        0
                );

        new Thread() {
            @Override
            public void run() {
                super.run();

                //pega a response da chamada
                try {
                    // Blocks the worker thread. An IOException leaves mList unchanged, which is
                    // null on the first load, so the UI step skips the rebuild.
                    mList = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // verifica se não tem msg de erro
                        if (mList != null){

                            // Clearing the list and attaching a new adapter replaces any earlier
                            // contents; the activity registers itself to receive the adapter's
                            // taps.
                            mListObject.clear();

                            likesPhotosAdapter = new LikesPhotosAdapter(LikesPhotosActivity.this, mListObject);
                            mRecyclerView.setAdapter(likesPhotosAdapter);
                            likesPhotosAdapter.setRecyclerViewOnClickListenerHack(LikesPhotosActivity.this);

                            // i counts every returned entry, including ones without a result. The
                            // slots 2, 8, 16 and 23 are therefore positions in the server list,
                            // and loadNativeAd receives the current size of mListObject as the
                            // insertion index.
                            int i = 0;
                            for(LikesPhotos mItem: mList){
                                i++;

                                // Only entries with a non-null result are added; other entries are
                                // not shown.
                                if (mItem.getResult() != null){

                                    switch (i){
                                        case 2:
                                        case 8:
                                        case 16:
                                        case 23:
                                            loadNativeAd(mListObject.size());
                                            break;
                                    }

                                    likesPhotosAdapter.addListItem(mItem);

                                }

                                if (mItem.getError() != null){

                                }

                                // The scroll listener is attached only when the page has at least
                                // 10 entries. With 9 entries, i never reaches 10 and no further
                                // pages are ever requested.
                                if (i == 10){
                                    getUsersServicesScroll();
                                }

                            }

                            // Set to the full page size whatever count came back, so the next
                            // scroll request starts at offset 25.
                            mPageOffset = mPageLimit;

                        }
                        // Runs even when the call failed, so the initial spinner always ends.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                });
            }
        }.start();
    }

    private void getUsersServicesScroll(){

        getRetrofit();

        // Attached once per call of this method, which happens at most once per first-page load.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Re-reads the manager and adapter from the view, so the fields match what is
                // actually attached.
                llm = (GridLayoutManager) mRecyclerView.getLayoutManager();
                likesPhotosAdapter = (LikesPhotosAdapter) mRecyclerView.getAdapter();

                // Fires when the last fully visible position is the final entry. With 25 entries,
                // position 24 visible gives 25 == 24 + 1.
                if(mListObject.size() == llm.findLastCompletelyVisibleItemPosition() + 1) {

                    // Returning while a load is in flight stops repeated scroll events from
                    // sending duplicate page requests.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                        return;

                    mSwipeRefreshLayout.setRefreshing(true);

                    final Call<List<LikesPhotos>> callUser = mApiRetrofit
                            .getRetrofit()
                            .getLikesPhotosList(
                                    "method-likes-photos",
                                    mPageLimit,
                                    userId,
                                    mPageOffset
                            );

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            //pega a response da chamada
                            try {
                                listAux = null;
                                // A null body, for example from an error status, also leaves
                                // listAux null.
                                listAux = callUser.execute().body();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (listAux != null) {
                                        int i = 0;
                                        for (LikesPhotos mItem : listAux) {
                                            i++;

                                            if (mItem.getResult() != null) {

                                                switch (i){
                                                    case 2:
                                                    case 8:
                                                    case 16:
                                                    case 23:
                                                        loadNativeAd(mListObject.size());
                                                        break;
                                                }

                                                // Inserts at the current end of mListObject, so new
                                                // photos follow the ones already shown.
                                                likesPhotosAdapter.addListItem(mItem, mListObject.size());
                                            }

                                        }

                                        // Advances only when a body arrived, for example from 25
                                        // to 50. A non-null but empty list still moves the offset,
                                        // so the next scroll asks for the page after it.
                                        mPageOffset += mPageLimit;

                                    }
                                    mSwipeRefreshLayout.setRefreshing(false);

                                }
                            });
                        }
                    }.start();

                }

            }
        });
    }

    @Override
    public void onClickListener(View view, int position) {

        // The position comes from the adapter; the instanceof check ignores taps on entries that
        // are not photos.
        if (mListObject.get(position) instanceof LikesPhotos){

            LikesPhotos mLP = (LikesPhotos) mListObject.get(position);

            // Open user profile
            Intent i = new Intent(LikesPhotosActivity.this, UsersProfileActivity.class);
            i.putExtra("userId",  mLP.getUserId());
            startActivity(i);

        }

    }

    @Override
    public void setOnClickLikePhoto(View view, int position) {

        if (mListObject.get(position) instanceof LikesPhotos) {

            mLikesPhotos = (LikesPhotos) mListObject.get(position);

            // Type 1 is sent as the like type in the request built by setLikePhotoService.
            mLikesPhotos.setLikePhotoType(1);

            setLikePhotoService();

        }

    }

    private void setLikePhotoService(){

        getRetrofit();

        // Sends the own user id from preferences, the photo owner, the photo id and the type.
        // These values are read from the tapped item now, before the reply replaces mLikesPhotos.
        final Call<LikesPhotos> callUser = mApiRetrofit
                .getRetrofit()
                .setLikesPhotosList(
                        "method-users-profile-like",
                        SharedPreferencesCustom.getPreferenceUserId(getApplicationContext()),
                        mLikesPhotos.getUserId(),
                        mLikesPhotos.getPhotoId(),
                        mLikesPhotos.getLikePhotoType()
                );

        new Thread() {
            @Override
            public void run() {
                super.run();

                //pega a response da chamada
                LikesPhotos response = null;
                try {
                    // mLikesPhotos is set to the response object on the UI thread below, not the
                    // list item. The setLikePhotoType(0) calls below change the response only.
                    response = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the UI runnable can capture it.
                final LikesPhotos likeResponse = response;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null reply, from a failed call or an empty body, falls through to the
                        // generic error toast in the else branch.
                        mLikesPhotos = likeResponse;

                        // verifica se ta tudo ok
                        if (mLikesPhotos != null){

                            // The checks below are independent, so one reply can show several
                            // toasts and also trigger the plans screen and logout.
                            if (mLikesPhotos.getResult() != null){
                                Toast.makeText(
                                        getApplicationContext(), mLikesPhotos.getResult(), Toast.LENGTH_SHORT
                                ).show();

                            }

                            if (mLikesPhotos.getError() != null){
                                Toast.makeText(
                                        getApplicationContext(), mLikesPhotos.getError(), Toast.LENGTH_SHORT
                                ).show();

                            }

                            // A non-zero flag calls Utils.addPhotoProfile with the reply's thumb
                            // and name.
                            if (mLikesPhotos.getIsNoExistsUserThumb() != 0){
                                Utils.addPhotoProfile(
                                        getApplicationContext(),
                                        mLikesPhotos.getUserThumb(),
                                        mLikesPhotos.getUserName()
                                );

                                mLikesPhotos.setLikePhotoType(0);
                            }

                            // A non-null value shows a toast with the user's name and then opens
                            // PlansActivity.
                            if (mLikesPhotos.getOpenActivityPlans() != null){
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Não foi possível curtir " + mLikesPhotos.getUserName(),
                                        Toast.LENGTH_SHORT
                                ).show();

                                mLikesPhotos.setLikePhotoType(0);

                                // Abrir tela de planos
                                Intent i = new Intent(getApplicationContext(), PlansActivity.class);
                                startActivity(i);

                            }

                            // A non-zero value calls PresenterSettings.logout, passing this
                            // activity and false.
                            if (mLikesPhotos.getDeslogar() != 0)
                                PresenterSettings.logout(getApplicationContext(), LikesPhotosActivity.this, false);

                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Erro ao curtir. Tente novamente mais tarde!",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Receives the current end index of mListObject. Its body adds nothing, so the list holds only
     * photo entries.
     */
    private void loadNativeAd(int index){
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
