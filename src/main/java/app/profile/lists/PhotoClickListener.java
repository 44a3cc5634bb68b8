/*
 * Click listener for one photo row of ProfilePhotoAdapter. It forwards the bound Photo and the
 * holder's current adapter position to the adapter's onPhotoClick callback.
 */
package app.profile.lists;

import android.view.View;

import com.belnevel.common.model.Photo;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoClickListener implements View.OnClickListener {

    public final ProfilePhotoAdapter owner;
    public final Photo photo;
    public final ProfilePhotoAdapter.PhotoViewHolder holder;

    public PhotoClickListener(ProfilePhotoAdapter owner, Photo photo, ProfilePhotoAdapter.PhotoViewHolder holder) {
        this.owner = owner;
        this.photo = photo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProfilePhotoAdapter adapter = owner;
        Photo photo = this.photo;
        ProfilePhotoAdapter.PhotoViewHolder viewHolder = holder;

        Intrinsics.checkNotNullParameter(adapter, "this$0");

        Intrinsics.checkNotNullParameter(photo, "$photo");

        Intrinsics.checkNotNullParameter(viewHolder, "this$1");

        // The position is read from the holder when the click happens, not at bind time, so it
        // follows the row if items moved after binding.
        adapter.getOnPhotoClick().invoke(photo, viewHolder.getAdapterPosition());
    }
}
