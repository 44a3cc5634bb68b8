/*
 * Feeds a RecyclerView of profile visits from one mixed List<Object> that can also hold
 * placeholder ad slots and Facebook Audience Network ads. getItemViewType maps each element's
 * class to a code. onCreateViewHolder inflates the layout for that code, and onBindViewHolder
 * casts the element back to fill it. Visits flagged as hidden show a blurred photo and a shortened
 * name. The list is shared by reference; the mutators change it and notify the RecyclerView either
 * per item or with a full refresh, and taps on visit rows go to a listener set through
 * setRecyclerViewOnClickListenerHack.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeBannerAd;
import com.belnevel.R;
import com.belnevel.helpers.internal.bitmapTransform.BlurTransformation;
import com.belnevel.interfaces.VisitsInterface;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.Utils;
import com.belnevel.model.Visits;

import java.util.ArrayList;
import java.util.List;

public class VisitsAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType produces 0 for Visits, 3 for any Facebook Ad and 4 for EmptyNativeAds, and
     * onCreateViewHolder has a layout for each of these three.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE_EMPTY = 4;
    private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 3;

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    private VisitsInterface mRecyclerViewOnClickListenerHack;
    /**
     * The same object the caller passed in, so edits made through either side show up in both.
     */
    private final List<Object> mList;

    public VisitsAdapter(Context c, List<Object> l) {
        mContext = c;
        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visits, parent, false);
                return new MyViewHolder(view);
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:

                View faceNativo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_facebook_nativo_ad, parent, false);
                return new AdHolderNativeList(faceNativo);


            case NATIVE_CONTENT_AD_VIEW_TYPE_EMPTY:

                View empty = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_nativo_ad_empty, parent, false);
                return new EmptyMyViewHolder(empty);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:
                // Any exception while binding the ad is caught and logged, so one bad ad does not
                // crash the list; the holder then keeps whatever it showed before.
                try {
                    AdHolderNativeList adHolder = (AdHolderNativeList) holder;
                    NativeBannerAd nativeAd = (NativeBannerAd) mList.get(position);

                    adHolder.nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    adHolder.nativeAdTitleSub.setText(nativeAd.getAdBodyText());

                    // Without a call to action the button is INVISIBLE rather than GONE, so the
                    // row keeps the same layout.
                    adHolder.nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    adHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


                    AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                    // The container is cleared first because holders are recycled; without this,
                    // each rebind would add another AdChoices view.
                    adHolder.adChoicesContainer.removeAllViews();
                    adHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                    adHolder.adChoicesContainer.addView(adChoicesView);

                    // Views that respond to clicks on the ad.
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title, button and icon are passed as clickable, while the whole row
                    // is still handed over as the ad's view.
                    clickableViews.add(adHolder.nativeAdTitle);
                    clickableViews.add(adHolder.nativeAdCallToAction);
                    clickableViews.add(adHolder.nativeAdIcon);

                    // Binds the ad to the row's root view, with nativeAdIcon as the icon view;
                    // this runs last, after the text and AdChoices views are filled.
                    nativeAd.registerViewForInteraction(
                            adHolder.mViewAds,
                            adHolder.nativeAdIcon,
                            clickableViews);

                } catch (Exception e) {
                    Log.d("TAGTAGTAG", "MESSAGE ADS: " + e.getMessage());
                }

                break;
            case NATIVE_CONTENT_AD_VIEW_TYPE_EMPTY:
                // Do nothing.
                break;
            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder mHolder = (MyViewHolder) holder;
                Visits visits = null;
                visits = (Visits) mList.get(position);

                // A value of 1 hides the visitor: the photo is blurred with radius 10, the age is
                // replaced by fixed text, and the name is cut to at most three letters plus
                // asterisks.
                if (visits.getVisitsVisible() == 1) {

                    MultiTransformation multi = new MultiTransformation<>(
                            new BlurTransformation(mContext, 10));


                    Glide.with(mContext)
                            .load(visits.getUserThumb())
                            .apply(RequestOptions.bitmapTransform(multi))
                            .into(mHolder.mVImg);


                    mHolder.mAge.setText("descubra");

                    if (visits.getUserName() != null && !visits.getUserName().isEmpty()) {
                        // Keeps at most the first three characters, with the first upper-cased.
                        // "mariana" gives "Mar**", and "jo" gives "Jo**" because Math.min caps the
                        // end index at the length.
                        String name1 = visits.getUserName().substring(0, 1).toUpperCase() + visits.getUserName().substring(1, Math.min(3, visits.getUserName().length()));
                        mHolder.mVName.setText(name1 + "**");
                    } else {
                        mHolder.mVName.setText("***");
                    }

                } else {

                    Glide.with(mContext)
                            .load(visits.getUserThumb())
                            .into(mHolder.mVImg);


                    // Visible visits show the real age followed by the localized years string, so
                    // age 25 gives "25 " plus that string.
                    mHolder.mAge.setText(visits.getUserAge() + " " + mContext.getString(R.string.years));

                    if (visits.getUserName() != null && !visits.getUserName().isEmpty()) {
                        // Upper-cases the first letter and keeps the rest of the name at full
                        // length.
                        String name1 = visits.getUserName().substring(0, 1).toUpperCase() + visits.getUserName().substring(1);
                        mHolder.mVName.setText(name1);
                    } else {
                        mHolder.mVName.setText(mContext.getString(R.string.guest));
                    }

                }

                String cidade = visits.getUserCity() != null ? visits.getUserCity() : "";
                String estado = visits.getUserState() != null ? visits.getUserCity() != null ? ", " + visits.getUserState() : visits.getUserState() : "";

                // With a start time, the date is formatted by Utils.getDateHours, which receives
                // the upper-cased yesterday string; without one, the text is cleared so a recycled
                // row does not show an older date.
                if (visits.getVisits_startview() != null) {
                    mHolder.mDate.setVisibility(View.VISIBLE);
                    mHolder.mDate.setText(Utils.getDateHours(visits.getVisits_startview(), mContext.getString(R.string.yesterday).toUpperCase()));
                } else {
                    mHolder.mDate.setText("");
                }


                break;
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Both addListDataSetChanged overloads insert and then rebind the whole list with
     * notifyDataSetChanged, unlike addListItem, which notifies only one position.
     */
    public void addListDataSetChanged(Object c, int position) {
        mList.add(position, c);
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Object c) {
        mList.add(c);
        notifyDataSetChanged();
    }

    public void addListItem(Object c, int position) {
        mList.add(position, c);
        notifyItemInserted(position);
    }

    /**
     * Appends with no notify call; the RecyclerView sees the new element only after the caller
     * notifies it.
     */
    public void addListItem(Object c) {
        mList.add(c);
    }

    /**
     * Removes the element and animates only that row; an out-of-range position throws from
     * List.remove before the notify.
     */
    public void removeListItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setRecyclerViewOnClickListenerHack(VisitsInterface r) {
        mRecyclerViewOnClickListenerHack = r;
    }


    @Override
    public int getItemViewType(int position) {
        // Checks the runtime class in order: Visits, then EmptyNativeAds, then any Facebook Ad;
        // other classes get -1.
        Object recyclerItem = mList.get(position);

        if (recyclerItem instanceof Visits) {
            return 0;
        } else if (recyclerItem instanceof EmptyNativeAds) {
            return 4;
        } else if (recyclerItem instanceof Ad) {
            return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
        }

        return -1;

    }


    /**
     * ViewHolder empty ad slot
     **/
    protected class EmptyMyViewHolder extends RecyclerView.ViewHolder {

        public EmptyMyViewHolder(View view) {
            super(view);

        }
    }


    /**
     * ViewHolder Message FACEBOOK ADS
     **/
    protected class AdHolderNativeList extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Views of the Facebook ad row, looked up once per holder; mViewAds is the whole row,
         * which onBindViewHolder registers as the ad's view.
         */
        private AdIconView nativeAdIcon;
        private TextView nativeAdTitle;
        private TextView nativeAdTitleSub;
        private Button nativeAdCallToAction;

        private LinearLayout adChoicesContainer;


        private View mViewAds;

        public AdHolderNativeList(View itemView) {
            super(itemView);

            nativeAdIcon = (AdIconView) itemView.findViewById(R.id.fb_nativo_icon);
            nativeAdTitle = (TextView) itemView.findViewById(R.id.fb_nativo_title);
            nativeAdTitleSub = (TextView) itemView.findViewById(R.id.fb_nativo_subtitle);
            nativeAdCallToAction = (Button) itemView.findViewById(R.id.fb_nativo_calltoaction);

            adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.fb_nativo_choices);

            mViewAds = itemView;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * ViewHolder Visit
     **/
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // ImageView
        protected ImageView mVImg, mVIconBlock;
        // TextView
        protected TextView mVName, mAge, mDate;

        protected CardView mCard;

        public ImageView mUserOnline;

        public MyViewHolder(View itemView) {
            super(itemView);

            mVImg = (ImageView) itemView.findViewById(R.id.vt_image);
            mVName = (TextView) itemView.findViewById(R.id.vt_name);

            mAge = (TextView) itemView.findViewById(R.id.vt_age);

            mDate = (TextView) itemView.findViewById(R.id.vt_date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mRecyclerViewOnClickListenerHack != null) {
                // Forwards only when a listener is set, the row still has an adapter position and
                // the element there is a Visits, so ad rows and rows being removed never reach the
                // listener.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && mList != null && mList.size() > 0 && mList.get(getAdapterPosition()) instanceof Visits) {
                    mRecyclerViewOnClickListenerHack.onClickListener(v, getAdapterPosition());
                }
            }
        }

    }


}
