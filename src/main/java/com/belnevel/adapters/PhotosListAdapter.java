/*
 * Shows a mixed list of Photos and com.facebook.ads.Ad objects in a RecyclerView. getItemViewType
 * maps each element's runtime class to a view type, and onCreateViewHolder inflates the photo or
 * ad layout for it. onBindViewHolder fills only photo rows: it loads the image with Glide and
 * shows the read overlay when photoRead is 1. Taps on photo rows go to the PhotosInterface set
 * through setPhotosInterface, while ad holders only look up their views in this class.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.belnevel.R;
import com.belnevel.interfaces.PhotosInterface;
import com.belnevel.model.Photos;

import java.util.List;

public class PhotosListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    private List<Object> mList;
    private PhotosInterface mPhotosInterface;
    /**
     * These two values must match between getItemViewType and both switch statements; any other
     * element gets -1 and matches neither.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 3;


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView mVImg;
        public RelativeLayout mRelativeLayoutRead;
        public LinearLayout mLinearHeight;

        public MyViewHolder(View view) {
            super(view);

            mVImg = view.findViewById(R.id.item_photo_img);
            mRelativeLayoutRead = view.findViewById(R.id.item_photo_read);
            mLinearHeight = view.findViewById(R.id.item_photo_linear);

            // The listener is on the whole row, so a tap anywhere on a photo item reports its
            // adapter position.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            if(mPhotosInterface != null){
                mPhotosInterface.clickPhotoImage(v, getAdapterPosition());
            }
        }

    }

    public PhotosListAdapter(Context c, List<Object> l){
        this.mContext = c;
        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Type -1, from an element that is neither Photos nor Ad, falls to default, which returns
        // null.
        switch(viewType){
            case MENU_ITEM_VIEW_TYPE:
                View mMenuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_photos, parent, false);
                return new PhotosListAdapter.MyViewHolder(mMenuItemLayoutView);

            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:
                View mAdLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photos_facebook_nativo_ad, parent, false);
                return new AdHolderFbNativePhotos(mAdLayoutView);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The type is worked out again from the element rather than read from the holder, so the
        // cast below matches the holder that onCreateViewHolder built for this type.
        int viewType = getItemViewType(position);

        switch(viewType){
            case MENU_ITEM_VIEW_TYPE:
                MyViewHolder mHolder = (MyViewHolder) holder;
                final Photos p = (Photos) mList.get(position);

                mHolder.mVImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(p.getPhotoImage()).into(mHolder.mVImg);

                //Cria o Bloco
                if(p.getPhotoRead() ==  1){

                    mHolder.mRelativeLayoutRead.bringToFront();
                    mHolder.mRelativeLayoutRead.setVisibility(View.VISIBLE);

                }else{
                    mHolder.mRelativeLayoutRead.setVisibility(View.GONE);
                }

                break;
            case FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE:
                // Ad rows get no binding here; their holder keeps whatever its layout inflated
                // with.
                break;
        }
    }

    @Override
    public int getItemCount(){
        return mList.size();
    }

    /**
     * Appends without notifying the adapter.
     */
    public void addListItem(Object m){
        mList.add(m);
    }

    public void addListItem(Object m, int position){
        // Always appends at the end. notifyItemInserted(position) is followed by
        // notifyDataSetChanged, which redraws every row anyway.
        mList.add(m);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public void addListItemOne(Object m, int position){
        // Inserts at the index, which shifts later items, then redraws everything.
        mList.add(position, m);
        notifyDataSetChanged();
    }

    public void removeListItem(int position){
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setPhotosInterface(PhotosInterface pi){
        this.mPhotosInterface = pi;
    }

    @Override
    public int getItemViewType(int position){
        Object recyclerViewItem = mList.get(position);

        // For example, a Photos element gives 0, an Ad gives 3 and a String gives -1.
        if(recyclerViewItem instanceof Photos){
            return MENU_ITEM_VIEW_TYPE;
        }else if(recyclerViewItem instanceof Ad){
            return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
        }

        return -1;
    }

    /**
     * The body is empty, so calling it changes nothing.
     */
    private void imageHeight(MyViewHolder mHolder){
    }

    /**
     * Holds the ad row's icon, image, title, call-to-action, choices container and root view, all
     * looked up once in the constructor.
     */
    public class AdHolderFbNativePhotos extends RecyclerView.ViewHolder{

        private ImageView nativeAdIcon;
        private ImageView nativeAdImage;
        private TextView nativeAdTitle;
        private TextView nativeAdCallToAction;
        LinearLayout adChoicesContainer;

        private View mViewAds;

        public AdHolderFbNativePhotos(View viewAds){
            super(viewAds);
            nativeAdIcon = (ImageView) viewAds.findViewById(R.id.fb_nativo_bloco_icon);
            nativeAdImage = (ImageView) viewAds.findViewById(R.id.fb_nativo_bloco_image);
            nativeAdTitle = (TextView) viewAds.findViewById(R.id.fb_nativo_title);
            nativeAdCallToAction = (TextView) viewAds.findViewById(R.id.fb_nativo_calltoaction);
            adChoicesContainer = (LinearLayout) viewAds.findViewById(R.id.fb_nativo_choices);

            mViewAds = viewAds;
        }
    }
}
