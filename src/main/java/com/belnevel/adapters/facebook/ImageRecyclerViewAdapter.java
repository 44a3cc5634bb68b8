/*
 * Shows a list of FacebookImage URLs as square, center-cropped ImageViews loaded with Glide, each
 * a third of the screen width. updateData swaps the whole list and redraws every cell. A tap sends
 * the cell itself to the activity's onImageClick; the cell's tag holds the URL it was last bound
 * to.
 */
package com.belnevel.adapters.facebook;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.activity.FacebookImagesActivity;
import com.belnevel.model.facebook.FacebookImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The grid of the user's Facebook photos. Each cell carries its image URL as tag; a tap hands the
 * cell to FacebookImagesActivity.onImageClick.
 */
public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FacebookImagesActivity activity;
    private ArrayList<FacebookImage> imagesToUse;

    public ImageRecyclerViewAdapter(FacebookImagesActivity activity, ArrayList<FacebookImage> imagesToUse) {
        this.activity = activity;
        this.imagesToUse = imagesToUse;
    }

    public void updateData(ArrayList<FacebookImage> imagesToUse) {
        this.imagesToUse = imagesToUse;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Example: a 1080 px wide screen gives 360 px cells.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(activity::onImageClick);
        return new RecyclerView.ViewHolder(imageView) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        String url = imagesToUse.get(position).url;
        // Set on every bind, so a recycled cell reports the URL it shows now, not its earlier one.
        imageView.setTag(url);
        Glide.with(activity).load(url).into(imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any images arrive.
        return imagesToUse == null ? 0 : imagesToUse.size();
    }
}
