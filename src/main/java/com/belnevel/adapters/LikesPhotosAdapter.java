/*
 * Feeds a RecyclerView from a mixed list of LikesPhotos records and Facebook Ad objects.
 * getItemViewType picks a view type from the element's class, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Only LikesPhotos rows are bound, each with the
 * liker's thumbnail, the liked photo, the name and a location line. The caller's list is stored by
 * reference and shared with the add and remove helpers. Row taps and taps on the row's button go
 * to separate methods of the LikesPhotosInterface set through setRecyclerViewOnClickListenerHack.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.belnevel.R;
import com.belnevel.interfaces.LikesPhotosInterface;
import com.belnevel.model.LikesPhotos;

import java.util.List;

public class LikesPhotosAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    private final List<Object> mList;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    private static final int NATIVE_CONTENT_AD_VIEW_TYPE = 2;
    private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 3;
    private LikesPhotosInterface mRecyclerViewOnClickListenerHack;

    public LikesPhotosAdapter(Context c, List<Object> l) {
        mContext = c;
        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:
                // Ad elements get the Facebook layout and holder; onBindViewHolder has no case for
                // them, so that layout is shown as inflated.
                View fbNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.facebook_native_ad_layout_likes_photos, parent, false);
                return new AdHolderFbNativeLikesPhotos(fbNativeLayoutView);
            case MENU_ITEM_VIEW_TYPE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_likes_photos, parent, false);
                return new LikesPhotosAdapter.MyViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:

                MyViewHolder userHolder = (MyViewHolder) holder;
                // The cast holds because getItemViewType returns MENU_ITEM_VIEW_TYPE only for
                // LikesPhotos elements.
                LikesPhotos likes = (LikesPhotos) mList.get(position);

                // Two separate Glide loads fill the small user icon and the large photo, so both
                // images of a recycled holder are replaced on every bind.
                Glide.with(mContext)
                        .load(likes
                                .getUserThumb())
                        .into((userHolder.mVImgIcon));

                Glide.with(mContext)
                        .load(likes
                                .getPhotoImage())
                        .into((userHolder.mVImg));

                // A null or empty name gives "". For example, "joao" becomes "Joao".
                String mNome = likes.getUserName() != null && !likes.getUserName().isEmpty()
                        ? likes.getUserName().substring(0, 1).toUpperCase() + likes.getUserName().substring(1) : "";

                // When the name is null, the text view is cleared.
                if (likes.getUserName() != null) {
                    userHolder.mVName.setText(mNome);

                } else {
                    userHolder.mVName.setText("");
                }


                // The state is always preceded by ", ". "Natal" and "RN" give "Natal, RN", a null
                // state gives "Natal", and a null city with "RN" gives ", RN".
                String mCidadeEstado = (likes.getUserCity() != null ? likes.getUserCity() : "")
                        + (likes.getUserState() != null ? (", " + likes.getUserState()) : "");


                userHolder.mVLocation.setText(mCidadeEstado);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListItem(Object users, int position) {
        mList.add(position, users);
        notifyItemInserted(position);
    }

    public void addListItem(Object users) {
        // Appends without a notify call, so the RecyclerView sees the item only after a later
        // notify.
        mList.add(users);
    }

    /**
     * The position must be a valid index, or List.remove throws.
     */
    public void removeListItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mVImgIcon;
        public ImageView mVImg;
        public TextView mVName;
        public TextView mVLocation;
        public Button mVButton;

        public MyViewHolder(View view) {
            super(view);
            mVImgIcon = (ImageView) view.findViewById(R.id.lp_img_icon);
            mVImg = (ImageView) view.findViewById(R.id.lp_img);
            mVName = (TextView) view.findViewById(R.id.lp_name);
            mVLocation = (TextView) view.findViewById(R.id.lp_location);
            mVButton = (Button) view.findViewById(R.id.lp_button);


            // The row and its button have separate listeners, so a tap on the button calls
            // setOnClickLikePhoto and not onClickListener.
            view.setOnClickListener(this);
            mVButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The interface is called without a null check, so
                    // setRecyclerViewOnClickListenerHack must run before any button can be tapped.
                    mRecyclerViewOnClickListenerHack.setOnClickLikePhoto(view, getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The row tap is skipped while no listener is set; the adapter position is passed on
            // as is.
            if (mRecyclerViewOnClickListenerHack != null) {
                mRecyclerViewOnClickListenerHack.onClickListener(v, getAdapterPosition());
            }
        }
    }

    /**
     * Caches the root view and, by id, the ad layout's icon, title, image, call-to-action and
     * choices container.
     */
    public class AdHolderFbNativeLikesPhotos extends RecyclerView.ViewHolder {
        private ImageView nativeAdIcon;
        private TextView nativeAdTitle, nativeAdSocialContext;
        private ImageView nativeAdImage;
        private Button nativeAdCallToAction;
        LinearLayout adChoicesContainer;
        private LinearLayout nativeLinearPatrocinado;
        private View mViewAds;


        public AdHolderFbNativeLikesPhotos(View view) {
            super(view);
            nativeAdIcon = view.findViewById(R.id.native_ad_icon);
            nativeAdTitle = view.findViewById(R.id.native_ad_title);
            nativeAdImage = view.findViewById(R.id.native_ad_image);
            nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = view.findViewById(R.id.native_ad_choices_container);
            mViewAds = view;
        }

    }

    public void setRecyclerViewOnClickListenerHack(LikesPhotosInterface r) {
        mRecyclerViewOnClickListenerHack = r;
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = mList.get(position);
        // LikesPhotos is checked first. An element of neither type gives -1, which no switch case
        // here handles.
        if (recyclerViewItem instanceof LikesPhotos) {
            return MENU_ITEM_VIEW_TYPE;
        } else if (recyclerViewItem instanceof Ad) {
            return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
        }
        return -1;
    }
}
