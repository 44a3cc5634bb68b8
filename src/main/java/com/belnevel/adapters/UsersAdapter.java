/*
 * Feeds a RecyclerView from one mixed List<Object> that holds user profiles, placeholder ad slots
 * and loaded Google unified native ads. getItemViewType picks a code from each element's runtime
 * class. onCreateViewHolder inflates the layout for that code, and onBindViewHolder casts the
 * element back to fill the holder. The list is shared by reference with the caller, so the add and
 * remove helpers change the caller's list and then notify the view. Taps on user rows go, with
 * their adapter position, to a listener set through setRecyclerViewOnClickListenerHack.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.belnevel.R;
import com.belnevel.interfaces.UsersInterface;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.Users;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter {

    /**
     * View type codes used when creating and binding holders; getItemViewType maps classes to 0, 3
     * and 4.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    public static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    public static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 3;

    private final static int EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE = 4;

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    private UsersInterface mRecyclerViewOnClickListenerHack;
    /**
     * Held by reference rather than copied, so changes made here are seen by the code that passed
     * the list in, and the other way round.
     */
    private final List<Object> mList;

    /**
     * Static, so one value is shared by every UsersAdapter instance; getAds reads it.
     */
    public static int typeAds;

    public UsersAdapter(Context context, List<Object> list) {
        mContext = context;
        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two ad-slot codes get their own layouts; every other code, including 0 for users,
        // falls to the default user row.
        switch (viewType) {
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:
                View unifiedNativeLayoutView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.google_native_ad_layout,
                        parent, false);
                return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
            case EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE:
                View viewEmpty = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bloco_native_ad_empty, parent, false);
                return new EmptyMyViewHolder(viewEmpty);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_users, parent, false);
                return new MyViewHolder(view);
        }
    }

    /**
     * Fills the asset views that the UnifiedNativeAdViewHolder constructor registered on adView,
     * so adView must come from a holder built from google_native_ad_layout.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Use the ad icon, falling back to the first image when there is no icon.
        NativeAd.Image icon = nativeAd.getIcon();
        // The ad icon wins; without one, the first image asset is used; with neither, the icon
        // view is made INVISIBLE, which keeps its space in the row. Visibility is set in every
        // branch because a recycled holder may still carry the previous ad's state.
        Drawable imageIcon = null;
        if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
            imageIcon = nativeAd.getImages().get(0).getDrawable();
        }
        if (icon == null) {
            if (imageIcon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(imageIcon);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the list rather than read from the holder, so it reflects
        // the element now at this position.
        int viewType = getItemViewType(position);


        switch (viewType) {
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:

                // The casts line up because getItemViewType returns this code only for
                // UnifiedNativeAd elements, and onCreateViewHolder builds a
                // UnifiedNativeAdViewHolder for the same code.
                populateNativeAdView((UnifiedNativeAd) mList.get(position), ((UnifiedNativeAdViewHolder) holder).getAdView());

                break;

            case EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE:
                // Placeholder slots have nothing to bind; the empty layout shows as inflated.
                break;

            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder mHolder = (MyViewHolder) holder;
                Users u = null;
                u = (Users) mList.get(position);

                if (u.getUserThumb() != null || u.getUserThumb() != "") {
                    Glide.with(mContext)
                            .load(u.getUserThumb())
                            .into(mHolder.mVImg);

                }

                if (u.getUserName() != null && !u.getUserName().isEmpty()) {

                    // Upper-cases only the first character and keeps the rest as stored, so "ana
                    // maria" becomes "Ana maria"; the isEmpty check above keeps substring(0, 1) in
                    // range.
                    String name1 = u.getUserName().substring(0, 1).toUpperCase() + u.getUserName().substring(1);

                    mHolder.mVName.setText(name1);
                } else {
                    mHolder.mVName.setText(mContext.getString(R.string.guest));
                }

                String cidade = u.getUserCity() != null ? u.getUserCity() : "";
                // Adds the comma only when both parts exist. City "Recife" with state "PE" gives
                // "Recife, PE"; an empty city with state "PE" gives "PE"; an empty or null state
                // gives just the city.
                String estado = u.getUserState() != null && !u.getUserState().isEmpty() ? u.getUserCity() != null && !u.getUserCity().isEmpty() ? ", " + u.getUserState() : "" + u.getUserState() : "";

                mHolder.mVLocation.setText(cidade + estado);


                // Any non-zero online value shows the filled circle; zero shows the outline.
                if (u.getUserOnline() != 0) {
                    mHolder.mUserOnline.setImageResource(R.drawable.pf_circle);
                } else {
                    mHolder.mUserOnline.setImageResource(R.drawable.pf_circle_outline);
                }

                // Level 3 and above shows the premium badge, and bringToFront draws it above
                // overlapping siblings in its parent. The GONE branch clears a badge left over
                // from a recycled holder.
                if (u.getUserLevel() >= 3) {
                    mHolder.mPremium.bringToFront();
                    mHolder.mPremium.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mPremium.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inserts at position and notifies only that slot, so the rows below shift without a full
     * rebind; position must lie between 0 and the list size.
     */
    public void addListItem(Object c, int position) {
        mList.add(position, c);
        notifyItemInserted(position);
    }

    /**
     * Appends without any notify call, so the RecyclerView learns of the new element only when the
     * caller notifies it.
     */
    public void addListItem(Object c) {
        mList.add(c);
    }

    /**
     * Removes the element and animates only that row; an out-of-range position throws from
     * List.remove before any notify happens.
     */
    public void removeListItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setRecyclerViewOnClickListenerHack(UsersInterface r) {
        mRecyclerViewOnClickListenerHack = r;
    }

    public int getAds() {
        return typeAds;
    }

    @Override
    public int getItemViewType(int position) {
        // Classifies by runtime class, tested in order; an element of any other class yields -1.
        Object recyclerItem = mList.get(position);

        if (recyclerItem instanceof Users) {
            return 0;
        } else if (recyclerItem instanceof EmptyNativeAds) {
            return EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE;
        } else if (recyclerItem instanceof UnifiedNativeAd) {
            return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
        }

        return -1;
    }

    /////////// MyViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // ImageView
        public ImageView mVImg, mUserOnline, mPremium;
        // TextView
        public TextView mVName;
        public TextView mVLocation;
        public CardView mCard;

        public MyViewHolder(View itemView) {
            super(itemView);

            mVImg = (ImageView) itemView.findViewById(R.id.us_img);
            mVName = (TextView) itemView.findViewById(R.id.us_name);
            mVLocation = (TextView) itemView.findViewById(R.id.us_location);
            mCard = (CardView) itemView.findViewById(R.id.us_card_view);
            mUserOnline = (ImageView) itemView.findViewById(R.id.users_online);
            mPremium = (ImageView) itemView.findViewById(R.id.us_premium);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards only when a listener is set, the row still has an adapter position and that
            // position holds a Users object; NO_POSITION occurs while a row is being removed or
            // before layout.
            if (mRecyclerViewOnClickListenerHack != null && mList != null && mList.size() > 0) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION && mList.get(getAdapterPosition()) instanceof Users) {
                    mRecyclerViewOnClickListenerHack.onClickListener(v, getAdapterPosition());
                }
            }
        }

    }

    /////////// UnifiedNativeAdViewHolder
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        private UnifiedNativeAdView adView;

        UnifiedNativeAdViewHolder(View view) {
            super(view);

            // Each asset view is registered on the UnifiedNativeAdView once per holder here,
            // because populateNativeAdView reaches them through the adView getters.
            adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
        }
    }

    /////////// EmptyMyViewHolder
    public class EmptyMyViewHolder extends RecyclerView.ViewHolder {

        public EmptyMyViewHolder(View view) {
            super(view);

        }
    }
}
