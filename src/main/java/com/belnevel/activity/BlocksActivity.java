/*
 * Lists the signed-in user's blocked users in a two-column grid, loaded 20 at a time from
 * getBlocksList. Each request runs synchronously on a new Thread, stores its result in the shared
 * mJsonResponse field, then handles it on the UI thread and clears that field. The first page,
 * loaded from onCreate, creates the adapter and then registers the scroll listener that pages in
 * more items, tracked by mPauseScroll, mPageOffset and mPageLastId. Tapping a block opens its
 * profile for a result, and the tapped item is removed when the profile reports status 0.
 */
package com.belnevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnevel.R;
import com.belnevel.adapters.BlocksAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.BlocksInterface;
import com.belnevel.model.Blocks;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Users;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BlocksActivity extends AppCompatActivity implements BlocksInterface {

    /**
     * The list handed to BlocksAdapter. The scroll check compares its size against the last
     * visible grid position.
     */
    private List<Object> mListObject = new ArrayList<>();
    private BlocksAdapter usersAdapter;
    private GridLayoutManager llm;
    /**
     * While true, reaching the end of the list requests nothing more. It is set by a short or
     * failed page and by an in-flight request.
     */
    private boolean mPauseScroll = false;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private ApiRetrofit mApiRetrofit;
    private Blocks mBlocks;
    /**
     * Holds one response between the worker thread and its UI-thread handler. It is reset to null
     * after each one so a later request never sees a stale result.
     */
    private JsonResponse mJsonResponse;
    private long userId;
    private RelativeLayout mRelativeLayoutEmpty;
    /**
     * Position of the last tapped block, which onActivityResult removes.
     */
    private int mPositionReturnRemoveItem;
    /**
     * Page size sent implicitly by offset steps, and the threshold below which a page counts as
     * the last.
     */
    private int mPageLimit = 20;
    /**
     * Offset for the next page: 20 after the first page, then 40, 60 and so on after each
     * successful scroll page.
     */
    private int mPageOffset = 0;
    /**
     * Id of the last block received so far, sent as last_block_id with the next page request.
     */
    private long mPageLastId = 0;

    // Request code for opening a blocked user's profile
    private static final int RESULT_PREFERENCES_USER_BLOCK = 52;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocks);

        toolbar();

        mRelativeLayoutEmpty = (RelativeLayout) findViewById(R.id.blocks_relativelayoutempty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_blocks);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        // Shows the spinner until the first response arrives; the spinner also blocks scroll
        // paging while it is visible.
        mSwipeRefreshLayout.setRefreshing(true);

        userId = SharedPreferencesCustom.getPreferenceUserId(getApplicationContext());
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_blocks);
        mRecyclerView.setHasFixedSize(true);
        llm = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);

        // mApiRetrofit must exist before getUsersServices builds its call.
        getRetrofit();
        getUsersServices();

        // A pull only clears the spinner after 2000 ms and issues no request. For those two
        // seconds the scroll listener skips paging, because it checks isRefreshing.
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
    }

    //Method Toolbar
    private void toolbar() {
        mToolbar = (Toolbar) findViewById(R.id.tb_blocks);
        mToolbar.setTitle(getString(R.string.config_block));
        // setElevation exists only from API 21, so older devices keep the flat toolbar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mToolbar.setElevation(6);
        setSupportActionBar(mToolbar);
        // Safe to dereference because setSupportActionBar has just installed mToolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Every item is reported as handled; only the up arrow does anything.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the toolbar shows no menu items.
        return true;
    }

    private void getRetrofit() {
        this.mApiRetrofit = new ApiRetrofit(this);
    }

    private void getUsersServices() {
        mSwipeRefreshLayout.setRefreshing(true);
        Users users = new Users();
        // Zero for last_block_id and last_offset asks for the first page.
        users.setAddDataRequest("user_id",userId);
        users.setAddDataRequest("last_block_id",0);
        users.setAddDataRequest("last_offset",0);

        final Call callUser = this.mApiRetrofit.getRetrofit().getBlocksList(users.getAddDataRequest());

        // execute() blocks until the server answers, so it runs off the main thread and the UI is
        // touched only inside runOnUiThread.
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();

                try {
                    mJsonResponse = (JsonResponse) callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mJsonResponse != null) {
                            // Verify isStatus of class JsonResponse
                            if (mJsonResponse.getStatus().equals("success")) {
                                if(mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null)
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();

                                // A fresh adapter is built on each successful first load, and the
                                // click listener is attached to that new adapter.
                                mListObject.clear();
                                usersAdapter = new BlocksAdapter(BlocksActivity.this, mListObject);
                                mRecyclerView.setAdapter(usersAdapter);
                                usersAdapter.setRecyclerViewOnClickListenerHack(BlocksActivity.this);

                                int n = 0;
                                for(Blocks blocks: mJsonResponse.getSuccess_data().getBlock_arr()) {
                                    n++;
                                    // After the loop this holds the id of the last block in the
                                    // page, which becomes the cursor for the next request.
                                    mPageLastId = blocks.getBlockId();
                                    usersAdapter.addListItem(blocks);
                                }
                                mRelativeLayoutEmpty.setVisibility(View.GONE);
                                // With mPageLimit 20, a first page of under 20 items stops further
                                // paging.
                                if (usersAdapter.getItemCount() < mPageLimit)
                                    mPauseScroll = true;
                                // The next scroll request starts at offset 20.
                                mPageOffset = mPageLimit;
                                // The scroll listener is added only after a successful first page.
                                // After an error or network failure, the list never pages.
                                getUsersServicesScroll();
                            }

                            if (mJsonResponse.getStatus().equals("error")) {
                                if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null)
                                    Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                // An error on the first load stops paging and shows the
                                // empty-state layout.
                                mPauseScroll = true;
                                mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mJsonResponse = null;
                    }
                });
            }
        };
        thread.start();
    }

    private void getUsersServicesScroll() {
        /** Load the next page of blocked users when the list is scrolled to its end **/
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Re-read from the RecyclerView so paging uses whatever adapter the last
                // first-page load installed.
                llm = (GridLayoutManager) mRecyclerView.getLayoutManager();
                usersAdapter = (BlocksAdapter)  mRecyclerView.getAdapter();

                // True when the last list item is fully visible. For example, with 20 items loaded
                // and position 19 completely on screen, 20 == 19 + 1.
                if(mListObject.size() == (llm.findLastCompletelyVisibleItemPosition() + 1)) {
                    // No new page is requested while a pull-to-refresh or another load is showing
                    // the spinner.
                    if(mSwipeRefreshLayout == null || !mSwipeRefreshLayout.isRefreshing()) {
                        if (!mPauseScroll) {
                            // Set before the request so later scroll events cannot start a second
                            // one. Only a successful full page sets it back to false.
                            mPauseScroll = true;
                            mSwipeRefreshLayout.setRefreshing(true);

                            Users users = new Users();
                            users.setAddDataRequest("user_id", userId);
                            users.setAddDataRequest("last_block_id", mPageLastId);
                            users.setAddDataRequest("last_offset", mPageOffset);

                            final Call callUser = mApiRetrofit.getRetrofit().getBlocksList(users.getAddDataRequest());

                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    try {
                                        mJsonResponse = (JsonResponse) callUser.execute().body();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mJsonResponse != null) {
                                                // Verify isStatus of class JsonResponse
                                                if (mJsonResponse.getStatus().equals("success")) {
                                                    if (mJsonResponse.getSuccess_data() != null && mJsonResponse.getSuccess_data().getSuccess_text() != null)
                                                        Toast.makeText(getApplicationContext(), mJsonResponse.getSuccess_data().getSuccess_text(), Toast.LENGTH_LONG).show();

                                                    int n = 0;
                                                    for(Blocks blocks: mJsonResponse.getSuccess_data().getBlock_arr()) {
                                                        n++;
                                                        mPageLastId = blocks.getBlockId();
                                                        // Appended at the current end of the list, after the
                                                        // items already shown.
                                                        usersAdapter.addListItem(blocks, mListObject.size());
                                                    }
                                                    // A full page of 20 keeps paging open; a page of 7,
                                                    // for example, stops it.
                                                    mPauseScroll = n < mPageLimit;
                                                    // For example, an offset of 20 becomes 40 after the
                                                    // second page.
                                                    mPageOffset = mPageOffset + mPageLimit;
                                                }

                                                if (mJsonResponse.getStatus().equals("error")) {
                                                    if (mJsonResponse.getError_data() != null && mJsonResponse.getError_data().getError_text() != null)
                                                        Toast.makeText(getApplicationContext(), mJsonResponse.getError_data().getError_text(), Toast.LENGTH_LONG).show();
                                                    // A paging error stops further requests. The empty
                                                    // view appears only if nothing was ever listed.
                                                    mPauseScroll = true;
                                                    if (mListObject.isEmpty())
                                                        mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            mJsonResponse = null;
                                        }
                                    });
                                }
                            };
                            thread.start();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClickListener(View view, int position) {
        Intent mIntent = new Intent(BlocksActivity.this, UsersProfileActivity.class);
        // Only Blocks entries open a profile; other objects in the list ignore the tap.
        if (mListObject.get(position) instanceof Blocks) {
            mBlocks = (Blocks) mListObject.get(position);

            mIntent.putExtra("userId", mBlocks.getUserId());
            mIntent.putExtra("userThumb", mBlocks.getUserThumb());

            startActivityForResult(mIntent, RESULT_PREFERENCES_USER_BLOCK);

            // Stored here for onActivityResult, which removes the item at this position.
            mPositionReturnRemoveItem = position;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the remembered tap position when the activity is destroyed.
        mPositionReturnRemoveItem = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes leave the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_PREFERENCES_USER_BLOCK) {
                // Block status returned by the profile screen
                int stats_block = data.getIntExtra("getIsStatusBlock", 0);
                // A missing extra also reads as 0, since getIntExtra falls back to its default, so
                // it removes the item as well.
                if (stats_block == 0) {
                    //Remove item users
                    usersAdapter.removeListItem(mPositionReturnRemoveItem);
                }
            }
        }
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

}
