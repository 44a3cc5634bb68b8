/*
 * Feeds a RecyclerView from one mixed list of Likes records, EmptyNativeAds placeholders and
 * Facebook Ad objects. getItemViewType maps each element's runtime class to a view-type int.
 * onCreateViewHolder inflates the layout and holder for that int, and onBindViewHolder casts the
 * element again and fills the holder. The list passed to the constructor is kept by reference, so
 * the caller and the add and remove helpers share one list, and a change reaches the RecyclerView
 * only through a notify call. Taps on like rows go to the LikesInterface set through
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
import com.belnevel.interfaces.LikesInterface;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.Likes;
import com.belnevel.model.Utils;

import java.util.ArrayList;
import java.util.List;

public class LikesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    /**
     * Kept by reference from the caller; indexes into it are the adapter positions used by every
     * method below.
     */
    private final List<Object> mList;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 3;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE_EMPTY = 4;
    private LikesInterface mRecyclerViewOnClickListenerHack;

    public LikesAdapter(Context c, List<Object> l) {
        mContext = c;
        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type comes from getItemViewType, so each layout here must line up with the
        // class check there: Likes rows use item_likes, EmptyNativeAds use the empty ad layout and
        // Ad objects use the Facebook native layout.
        switch (viewType) {
            case NATIVE_CONTENT_AD_VIEW_TYPE_EMPTY:
                View viewEmpty = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_nativo_ad_empty, parent, false);
                return new EmptyMyViewHolder(viewEmpty);
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:
                View fbNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_facebook_nativo_ad, parent, false);
                return new AdHolderNativeList(fbNativeLayoutView);
            case MENU_ITEM_VIEW_TYPE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_likes, parent, false);
                return new MyViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Recomputed from the element at this position so the casts below match the holder that
        // was built for the same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:


                // Any exception while binding the ad is caught and logged, including a
                // ClassCastException when the Ad element is not a NativeBannerAd. The row then
                // stays as inflated instead of stopping the list.
                try {
                    final AdHolderNativeList adHolderAds = (AdHolderNativeList) holder;
                    NativeBannerAd ad = (NativeBannerAd) mList.get(position);

                    adHolderAds.nativeAdTitle.setText(ad.getAdvertiserName());
                    adHolderAds.nativeAdTitleSub.setText(ad.getAdBodyText());

                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    adHolderAds.nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? Button.VISIBLE : Button.INVISIBLE);
                    adHolderAds.nativeAdCallToAction.setText(ad.getAdCallToAction());

                    AdChoicesView adChoicesView = new AdChoicesView(mContext, ad, true);
                    // Holders are recycled, so the container may still hold the AdChoicesView of
                    // an earlier ad; clearing it first keeps exactly one.
                    adHolderAds.adChoicesContainer.removeAllViews();
                    adHolderAds.adChoicesContainer.setVisibility(View.VISIBLE);
                    adHolderAds.adChoicesContainer.addView(adChoicesView);

                    // Only the title, the button and the icon respond to clicks; the body text and
                    // the rest of the row do not.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolderAds.nativeAdTitle);
                    clickableViews.add(adHolderAds.nativeAdCallToAction);
                    clickableViews.add(adHolderAds.nativeAdIcon);

                    ad.registerViewForInteraction(adHolderAds.mViewAds, adHolderAds.nativeAdIcon, clickableViews);
                } catch (Exception e) {
                    Log.d("TAGTAGTAG", "MESSAGE ADS: " + e.getMessage());
                }
                break;
            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder userHolder = (MyViewHolder) holder;
                Likes likes = (Likes) mList.get(position);

                // A value of 1 shows a hidden profile: a transformed thumbnail, the fixed text
                // "descubra" in place of the age and a shortened name. Any other value shows the
                // full profile.
                if (likes.getLikeVisible() == 1) {
                    // BlurTransformation is built with the context and 10, then wrapped in a
                    // MultiTransformation so that Glide applies it through bitmapTransform before
                    // drawing into mVImg.
                    MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(mContext, 10));
                    Glide.with(mContext)
                            .load(likes
                                    .getUserThumb())
                            .apply(RequestOptions.bitmapTransform(multi))
                            .into(userHolder.mVImg);

                    userHolder.mAge.setText("descubra");

                    // This keeps the first three characters, with the first one upper-cased. For
                    // example, "maria" becomes "Mar" and is shown as "Mar**". A non-empty name
                    // shorter than three characters keeps all of its characters.
                    String mNome = likes.getUserName() != null && !likes.getUserName().isEmpty()
                            ? likes.getUserName().substring(0, 1).toUpperCase()
                            + likes.getUserName().substring(1, Math.min(3, likes.getUserName().length())) : "";

                    // A null or empty name gives "***", so a masked row never shows a blank name.
                    if (likes.getUserName() == null || likes.getUserName().isEmpty()) {
                        userHolder.mVName.setText("***");
                    } else {
                        userHolder.mVName.setText(mNome + "**");

                    }


                } else {
                    Glide.with(mContext)
                            .load(likes
                                    .getUserThumb())
                            .into((userHolder.mVImg));

                    // For an age of 25 this gives "25 " followed by the localized years string.
                    userHolder.mAge.setText(likes.getUserAge() + " " + mContext.getString(R.string.years));

                    // Only the first character is upper-cased, so "joana" shows as "Joana". A null
                    // or empty name falls back to the guest string below.
                    String mNome = likes.getUserName() != null && !likes.getUserName().isEmpty() ? likes.getUserName().substring(0, 1).toUpperCase() + likes.getUserName().substring(1) : "";
                    if (likes.getUserName() == null || likes.getUserName().isEmpty()) {
                        userHolder.mVName.setText(mContext.getString(R.string.guest));

                    } else {
                        userHolder.mVName.setText(mNome);

                    }


                }

                // The ", " separator is added only when the city is non-null. "Recife" and "PE"
                // give "Recife, PE", a null city gives "PE", and both null give "".
                String mCidadeEstado = (likes.getUserCity() != null ? likes.getUserCity() : "")
                        + (likes.getUserState() != null ? ((likes.getUserCity() != null ? ", " + likes.getUserState() : likes.getUserState())) : "");



                // The date view is set to VISIBLE or GONE on every bind because a recycled holder
                // may carry either state from an earlier row.
                if (likes.getLike_registration() != null) {
                    userHolder.mDate.setVisibility(View.VISIBLE);
                    // The upper-cased "yesterday" string is passed to Utils.getDateHours along
                    // with the registration value.
                    userHolder.mDate.setText(Utils.getDateHours(likes.getLike_registration(), mContext.getString(R.string.yesterday).toUpperCase()));
                } else {
                    userHolder.mDate.setText("");
                    userHolder.mDate.setVisibility(View.GONE);
                }
                break;
            // EmptyNativeAds rows end up here, so their layout is shown exactly as inflated.
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inserts at the position and refreshes the whole list, which rebinds every visible row;
     * addListItem with a position notifies only the single insertion.
     */
    public void addListDataSetChanged(Object users, int position) {
        mList.add(position, users);
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Object users) {
        mList.add(users);
        notifyDataSetChanged();
    }

    public void addListItem(Object users, int position) {
        mList.add(position, users);
        notifyItemInserted(position);
    }

    /**
     * Appends without a notify call, so the RecyclerView sees the new element only when a later
     * notify runs.
     */
    public void addListItem(Object users) {
        mList.add(users);
    }

    /**
     * The position must be a valid index, or List.remove throws.
     */
    public void removeListItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holder for EmptyNativeAds rows; it keeps no view references because nothing is bound into
     * that layout.
     */
    protected class EmptyMyViewHolder extends RecyclerView.ViewHolder {

        public EmptyMyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * mViewAds is the row's root view, passed to registerViewForInteraction as the ad's container.
     */
    protected class AdHolderNativeList extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mViewAds;
        private AdIconView nativeAdIcon;
        private TextView nativeAdTitle, nativeAdTitleSub;
        private Button nativeAdCallToAction;
        private LinearLayout adChoicesContainer;

        public AdHolderNativeList(View view) {
            super(view);
            nativeAdIcon = view.findViewById(R.id.fb_nativo_icon);
            nativeAdTitle = view.findViewById(R.id.fb_nativo_title);
            nativeAdTitleSub = view.findViewById(R.id.fb_nativo_subtitle);
            nativeAdCallToAction = view.findViewById(R.id.fb_nativo_calltoaction);
            adChoicesContainer = view.findViewById(R.id.fb_nativo_choices);

            mViewAds = view;
        }

        @Override
        public void onClick(View view) {

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView mVIconBlock;
        protected ImageView mVImg;
        protected TextView mVName;
        protected TextView mAge;
        protected TextView mDate;
        protected CardView mCard;
        public ImageView mUserOnline;

        public MyViewHolder(View view) {
            super(view);
            mVImg = view.findViewById(R.id.lk_image);
            mVName = view.findViewById(R.id.lk_name);
            mAge = view.findViewById(R.id.lk_age);
            mDate = view.findViewById(R.id.lk_date);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap is forwarded only when a listener is set, the holder still has an adapter
            // position and the element there is a Likes. The position is NO_POSITION while a
            // holder is being removed or is not yet laid out, so ad rows and stale holders are
            // ignored.
            if ((mRecyclerViewOnClickListenerHack != null) && (mList != null && mList.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) && (mList.get(getAdapterPosition()) instanceof Likes)) {
                mRecyclerViewOnClickListenerHack.onClickListener(v, getAdapterPosition());
            }
        }
    }

    public void setRecyclerViewOnClickListenerHack(LikesInterface r) {
        mRecyclerViewOnClickListenerHack = r;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in the order Likes, EmptyNativeAds, Ad. Any other element gives -1, which
        // matches no case in onCreateViewHolder or onBindViewHolder.
        Object recyclerViewItem = mList.get(position);
        if (recyclerViewItem instanceof Likes) {
            return MENU_ITEM_VIEW_TYPE;
        } else if (recyclerViewItem instanceof EmptyNativeAds) {
            return NATIVE_CONTENT_AD_VIEW_TYPE_EMPTY;
        } else if (recyclerViewItem instanceof Ad) {
            return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
        }
        return -1;
    }
}
