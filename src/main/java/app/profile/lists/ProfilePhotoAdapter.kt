/*
 * Shows photo thumbnails as image buttons, loading each Photo's photoImage through Glide. Each
 * button gets a PhotoClickListener that holds the adapter, the Photo and the view holder.
 */
package app.profile.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R
import com.belnevel.common.model.Photo
import com.bumptech.glide.Glide as ImageLoader

class ProfilePhotoAdapter (
    val onPhotoClick: (photo: Photo, resource: Int) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Properties
    var photos: ArrayList<Photo> = ArrayList()

    // RecyclerView override methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_edit_photo_list, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderList = holder as PhotoViewHolder
        // photos is typed as ArrayList<Photo>, so this cast cannot fail.
        val photo = photos[position] as Photo
        val imageButton = holderList.itemView.findViewById<ImageButton>(
                R.id.item_profile_edit_photo_list_img_thumb)

        // When photoImage is null, any earlier load is cleared and the button is left without an
        // image.
        photo.photoImage?.let { photo ->
            ImageLoader.with(holderList.itemView.context).load(photo).into(imageButton)
        } ?: run {
            // Clearing through Glide cancels a pending load on a recycled button, so a late
            // request cannot put the previous row's photo here.
            ImageLoader.with(holderList.itemView.context).clear(imageButton)
            imageButton.setImageDrawable(null)
        }

        // The listener is replaced on each bind, so it always refers to the photo now shown.
        holderList.itemView.findViewById<ImageButton>(R.id.item_profile_edit_photo_list_img_thumb)
                .setOnClickListener(PhotoClickListener(
                        this,
                        photo,
                        holderList
                ))
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    inner class PhotoViewHolder (view: View): RecyclerView.ViewHolder(view)

}
