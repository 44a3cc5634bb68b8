/*
 * Builds a picker grid where positions 0, 1 and 2 are fixed tiles for camera, Facebook and folder,
 * and each later position shows a PickerGallery image from a local file path. getItemViewType
 * returns the position, onCreateViewHolder passes it in as the view type, and each holder keeps
 * it. onClick uses that stored number to send a tap to onClickCamera, onClickFacebook, onClickFile
 * or onClickImage. List elements at indices 0 to 2 are never read, so they may hold any object,
 * but from index 3 on each must be a PickerGallery.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.interfaces.PickerGalleryInterface;
import com.belnevel.model.PickerGallery;

import java.io.File;
import java.util.List;

public class PickerGalleryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Object> mListObject;
    private PickerGalleryInterface mPickerGalleryInterface;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Shared by all rows and overwritten by every gallery bind; it only holds the file of the last
     * row bound.
     */
    private File mFile;

    public class AdHolderPickerGallery extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private RelativeLayout fixedRl;
        private TextView title;
        /**
         * Set once from the view type. Since the view type equals the position, a holder made for
         * type 5 is only ever bound at position 5, so this number matches the bound row.
         */
        private int position;

        public AdHolderPickerGallery(View view, int position) {
            super(view);

            this.position = position;

            image = (ImageView) view.findViewById(R.id.picker_image);
            fixedRl = (RelativeLayout) view.findViewById(R.id.picker_image_fixed_rl);
            title = (TextView) view.findViewById(R.id.picker_image_title);

            // Taps are caught on the image and the tile background, not on the root view.
            image.setOnClickListener(this);
            fixedRl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            // Until setmPickerGalleryInterface is called, taps do nothing.
            if(mPickerGalleryInterface == null){
                return;
            }

            if(position == 0){
                mPickerGalleryInterface.onClickCamera();
            }else if(position == 1){
                mPickerGalleryInterface.onClickFacebook();
            }else if(position == 2){
                mPickerGalleryInterface.onClickFile();
            }else{
                // Gallery tiles pass the list index itself, so a tap at position 7 calls
                // onClickImage(7), matching mListObject index 7.
                mPickerGalleryInterface.onClickImage(position);
            }
        }
    }

    public PickerGalleryAdapter(Context mContext, List<Object> mListObject){
        this.mContext = mContext;
        this.mListObject = mListObject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_gallery, parent, false);
        // viewType is the adapter position, and the holder stores it for routing taps.
        return new PickerGalleryAdapter.AdHolderPickerGallery(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        PickerGalleryAdapter.AdHolderPickerGallery mHolder = (PickerGalleryAdapter.AdHolderPickerGallery) holder;

        // Each fixed tile shows its title, gets the primary colour background and an icon, and
        // never reads mListObject.
        if(position == 0){

            mHolder.title.setVisibility(View.VISIBLE);
            mHolder.title.setText(mContext.getResources().getString(R.string.picker_gallery_camera_title));
            mHolder.fixedRl.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

            // The values go straight into layout params, which are in pixels: 24 by 24 on small
            // screens and 70 by 70 on all others.
            if((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                mHolder.image.getLayoutParams().height = 24;
                mHolder.image.getLayoutParams().width = 24;
            }else{
                mHolder.image.getLayoutParams().height = 70;
                mHolder.image.getLayoutParams().width = 70;
            }

            mHolder.image.setImageResource(R.drawable.camera_48_777);
        }else if(position == 1){

            mHolder.title.setVisibility(View.VISIBLE);
            mHolder.title.setText("Facebook");
            mHolder.fixedRl.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

            if((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                mHolder.image.getLayoutParams().height = 24;
                mHolder.image.getLayoutParams().width = 24;
            }else{
                mHolder.image.getLayoutParams().height = 70;
                mHolder.image.getLayoutParams().width = 70;
            }

            mHolder.image.setImageResource(R.drawable.facebook_48_fff);
        }else if(position == 2){

            mHolder.title.setVisibility(View.VISIBLE);
            mHolder.title.setText("Folder");
            mHolder.fixedRl.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

            if((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                mHolder.image.getLayoutParams().height = 24;
                mHolder.image.getLayoutParams().width = 24;
            }else{
                mHolder.image.getLayoutParams().height = 70;
                mHolder.image.getLayoutParams().width = 70;
            }

            mHolder.image.setImageResource(R.drawable.folder_48_fff);
        }else{
            // Gallery tiles hide the title and reset the background that a fixed tile may have
            // set.
            mHolder.title.setVisibility(View.GONE);
            mHolder.fixedRl.setBackgroundColor(Color.parseColor("#fbfbfb"));

            final PickerGallery pg = (PickerGallery) mListObject.get(position);

            mFile = new File(pg.getImage());

            Uri imgUri = Uri.fromFile(mFile);
            // A missing file loads a null model, which clears the image view.
            if(mFile.exists()){
                Glide.with(mContext).load(imgUri).into(mHolder.image);
            }else{
                Glide.with(mContext).load((Uri) null).into(mHolder.image);
            }
        }

    }

    @Override
    public int getItemCount(){
        return mListObject.size();
    }

    public void addListDataSetChanged(Object o, int position){
        // An index below 3 moves an element into a fixed slot and pushes a former slot element to
        // index 3, where onBindViewHolder casts it to PickerGallery.
        mListObject.add(position, o);
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Object o){
        mListObject.add(o);
        notifyDataSetChanged();
    }

    public void addListItem(Object o, int position){
        // Always appends at the end; the position is only passed to notifyItemInserted.
        mListObject.add(o);
        notifyItemInserted(position);
    }

    public void addListItem(Object o){
        // Appends without notifying the adapter.
        mListObject.add(o);
    }

    public void updateListItem(Object o, int position){
        // Replaces in place, so the size and the other positions stay the same and only that row
        // is redrawn.
        mListObject.set(position, o);
        notifyItemChanged(position);
    }

    public void removeListItem(int position){
        // Later items shift down one index and get new view types, since view type equals
        // position.
        mListObject.remove(position);
        notifyItemRemoved(position);
    }

    public void setmPickerGalleryInterface(PickerGalleryInterface pgi){
        this.mPickerGalleryInterface = pgi;
    }

    // Each position is its own view type, so the holder knows which item it was created for
    @Override
    public int getItemViewType(int position){
        return position;
    }
}
