/*
 * Builds the four fixed premium-feature slides for the plans screen. Each slide is a Payment
 * object filled only with a background drawable, an icon drawable, and a localized title and
 * subtitle read through the stored Context. getPlans only reads the saved user id from shared
 * preferences into a field; it builds no list and sets no adapter. The constructor keeps the
 * activity and context and creates an ApiRetrofit client from that context.
 */
package com.belnevel.presenter;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.R;
import com.belnevel.activity.PlansActivity;
import com.belnevel.adapters.PlansAdapter;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Payment;
import com.belnevel.model.Users;
import com.belnevel.service.ApiRetrofit;

import java.util.ArrayList;
import java.util.List;

public class PresenterPlans {

    private PlansActivity mPlansActivity;
    private Context mContext;

    private PlansAdapter mPlansAdapter;

    private List<Payment> mList = new ArrayList<>();

    /**
     * Set by setAdapterPlans from shared preferences. It keeps whatever value was read last, since
     * each getPlans call reads it again.
     */
    private long userId;
    private Payment mPlanFree, mPlan;

    private AlertDialog mDialog;
    private AlertDialog.Builder mAlertDialog;
    private RelativeLayout mRelativeLayoutLoad;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private Users mUser;
    private JsonResponse mJsonResponse;

    private ApiRetrofit mApiRetrofit;

    public PresenterPlans(PlansActivity activity, Context context) {
        this.mPlansActivity = activity;
        this.mContext = context;

        mApiRetrofit = new ApiRetrofit(this.mContext);
    }

    public void getPlans() {

        setAdapterPlans();

    }

    /**
     * getPlans' only step: copies the saved user id into userId. mList, the adapter and the
     * recycler fields are left as they were.
     */
    private void setAdapterPlans() {

        userId = SharedPreferencesCustom.getPreferenceUserId(mContext);

    }

    /**
     * Every call builds four new Payment objects and a new list, so a caller may change the
     * returned list without affecting later calls. The add order fixes the slide order, which
     * follows the premium_items_1 to premium_items_4 strings.
     */
    public List<Payment> getPlansSlidesServices() {

        Payment mPlanPremiumLike = new Payment();
        Payment mPlanPremiumADS = new Payment();

        Payment mPlanPremiumChat = new Payment();
        Payment mPlanPremiumSeeAll = new Payment();

        mPlanPremiumLike.setPayment_slide_image_bg(R.drawable.round_shape_premium_amber);
        mPlanPremiumLike.setPayment_slide_image(R.drawable.premium_crown);
        // getString needs mContext to be non-null, so the presenter must be built with a live
        // context before this runs.
        mPlanPremiumLike.setPayment_slide_title(mContext.getString(R.string.premium_items_1_title));
        mPlanPremiumLike.setPayment_slide_subtitle(mContext.getString(R.string.premium_items_1_message));

        mPlanPremiumADS.setPayment_slide_image_bg(R.drawable.round_shape_premium_red);
        mPlanPremiumADS.setPayment_slide_image(R.drawable.premium_ad_block);
        mPlanPremiumADS.setPayment_slide_title(mContext.getString(R.string.premium_items_2_title));
        mPlanPremiumADS.setPayment_slide_subtitle(mContext.getString(R.string.premium_items_2_message));

        mPlanPremiumChat.setPayment_slide_image_bg(R.drawable.round_shape_premium_primary);
        mPlanPremiumChat.setPayment_slide_image(R.drawable.premium_heart);
        mPlanPremiumChat.setPayment_slide_title(mContext.getString(R.string.premium_items_3_title));
        mPlanPremiumChat.setPayment_slide_subtitle(mContext.getString(R.string.premium_items_3_message));

        mPlanPremiumSeeAll.setPayment_slide_image_bg(R.drawable.round_shape_premium_heart);
        mPlanPremiumSeeAll.setPayment_slide_image(R.drawable.premium_check_all);
        mPlanPremiumSeeAll.setPayment_slide_title(mContext.getString(R.string.premium_items_4_title));
        mPlanPremiumSeeAll.setPayment_slide_subtitle(mContext.getString(R.string.premium_items_4_message));

        // Only the slide fields are set on these Payment objects; any other field keeps its
        // default.
        List<Payment> list = new ArrayList<>();

        list.add(mPlanPremiumLike);
        list.add(mPlanPremiumADS);

        list.add(mPlanPremiumChat);
        list.add(mPlanPremiumSeeAll);

        return list;
    }
}
