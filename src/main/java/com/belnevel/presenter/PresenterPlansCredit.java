/*
 * Drives the screen that lists credit packages: it binds the list and pull-to-refresh views from
 * the activity, then runs a chain of network calls, each on its own background thread with results
 * posted back to the UI thread. The public-key request runs first; only when its response carries
 * a result does it hand the key to the activity, ask for the slides, set the header text and fetch
 * the package list, whose adapter reports taps back here. getPlans must run before the other
 * methods, since it fills the view fields and userId they use.
 */
package com.belnevel.presenter;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevel.R;
import com.belnevel.activity.PlansCreditActivity;
import com.belnevel.adapters.PlansCreditAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.PlansCreditInterface;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Plans;
import com.belnevel.service.ApiRetrofit;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class PresenterPlansCredit implements PlansCreditInterface {

    private PlansCreditActivity mPlansCreditActivity;
    private RecyclerView mRecyclerView;
    /**
     * These lists and mPlans are written by background threads and read later inside runOnUiThread
     * callbacks; an IOException leaves the previous value in place.
     */
    private List<Plans> mList, mListSlides;
    private Plans mPlans;
    /**
     * Read from SharedPreferencesCustom in setAdapterPlans; it stays 0 if a request runs before
     * that.
     */
    private long userId;
    private Context mContext;
    private JsonResponse mJsonResponse;
    private LinearLayoutManager mLayoutManager;
    private PlansCreditAdapter mPlansCreditAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mRelativeLayoutLoad;
    private TextView mTextVip;
    private ApiRetrofit mApiRetrofit;

    public PresenterPlansCredit(PlansCreditActivity plansEntryActivity, Context context) {
        this.mPlansCreditActivity = plansEntryActivity;
        this.mContext = context;
    }

    public void getPlans() {
        setAdapterPlans();
    }

    private void findViewBy() {
        mTextVip = (TextView) mPlansCreditActivity.findViewById(R.id.pl_text_vip);
    }

    private void setAdapterPlans() {
        mRecyclerView = (RecyclerView) mPlansCreditActivity.findViewById(R.id.rv_plans);
        mRecyclerView.setHasFixedSize(false);
        userId = SharedPreferencesCustom.getPreferenceUserId(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mPlansCreditActivity.findViewById(R.id.sr_plans);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        // The spinner and the activity's alert are shown before the first request; each branch of
        // the resulting callbacks turns both off again.
        mSwipeRefreshLayout.setRefreshing(true);
        mPlansCreditActivity.alertRefrashShow();
        getPlansPublicKeyServices();
        // A pull-to-refresh restarts the whole chain from the public-key request, so the package
        // list is rebuilt with a fresh adapter each time.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPlansPublicKeyServices();
            }
        });
    }

    private void getRetrofitApi() {
        mApiRetrofit = new ApiRetrofit(mContext);
    }

    /**
     * Fetches the package list with the method name "method-plans"; if mList is null the existing
     * adapter is kept, otherwise a new adapter is built and given this presenter as its click
     * listener, which onClickListener relies on.
     */
    private void getPlansServices() {

        getRetrofitApi();
        final Call<List<Plans>> callUser = mApiRetrofit.getRetrofitPlans().getPlansCredit("method-plans", userId);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mList = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (mPlansCreditActivity != null) {
                    mPlansCreditActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mList != null) {
                                mPlansCreditAdapter = new PlansCreditAdapter(mContext, mList);
                                mRecyclerView.setAdapter(mPlansCreditAdapter);
                                mPlansCreditAdapter.setPlansInterface(PresenterPlansCredit.this);
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                            mPlansCreditActivity.alertRefrashClose();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Returns mListSlides synchronously, so the first call returns null while the request runs;
     * when it finishes, the activity's getViewAdapterSlide runs on the UI thread, and later calls
     * return the stored list without a new request. A failed fetch leaves the field null, so the
     * next call tries again.
     */
    public List<Plans> getPlansSlidesServices() {
        getRetrofitApi();
        if (mListSlides == null) {
            final Call<List<Plans>> callUser = mApiRetrofit.getRetrofitPlans().getPlansCreditSlides("method-plans-slides", userId);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        mListSlides = callUser.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (mPlansCreditActivity != null) {
                        mPlansCreditActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                mPlansCreditActivity.getViewAdapterSlide();
                            }
                        });
                    }
                }
            }.start();
        }
        return mListSlides;
    }

    /**
     * A non-null getResult() marks success; otherwise getError() supplies the Toast text. The
     * failure branches use mSwipeRefreshLayout, which only getPlans assigns.
     */
    public void getPlansPublicKeyServices() {
        getRetrofitApi();
        final Call<Plans> callUser = mApiRetrofit.getRetrofitPlans().getPlansPublicKey(userId);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mPlans = callUser.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (mPlansCreditActivity != null) {
                    mPlansCreditActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mPlans != null) {
                                if (mPlans.getResult() != null) {

                                    mPlansCreditActivity.setPlansPaymentsGoogle(
                                            mPlans.getPlansPublicKey());
                                    mPlansCreditActivity.getViewAdapterSlide();
                                    // findViewBy must run before setText because mTextVip is only
                                    // assigned there.
                                    findViewBy();
                                    mTextVip.setText("Escolha uma pacote de créditos");
                                    // getPlansServices is called only from here, so packages are
                                    // shown only after the key has been passed to the activity.
                                    getPlansServices();
                                } else {
                                    Toast.makeText(mContext, mPlans.getError(), Toast.LENGTH_LONG).show();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mPlansCreditActivity.alertRefrashClose();
                                }
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                                mPlansCreditActivity.alertRefrashClose();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * position indexes mList, which must be the list the current adapter was built from; plans
     * with a null code name ignore taps.
     */
    @Override
    public void onClickListener(View view, int position) {
        if (mList.get(position).getPlansCodeName() != null) {
            mPlansCreditActivity.setClickPlansPayments(mList.get(position).getPlansCodeName());
        }
    }

}
