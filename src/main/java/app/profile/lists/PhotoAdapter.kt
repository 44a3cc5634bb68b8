/*
 * Shows a list of photo thumbnails in a RecyclerView, loading each photo's image with Glide and
 * reporting taps back to the owner through onPhotoClick. The owner fills the public photos list
 * and can set a selection state, which the adapter only reads. On recycle, the selection state
 * decides whether a row's Glide request is cleared. Binding always starts a new load, or a clear,
 * for the row.
 */
package app.profile.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.Photo

/**
 * onPhotoClick receives the tapped photo together with the row position at the moment of the tap.
 */
class PhotoAdapter(val onPhotoClick: (Photo, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list directly, so the owner must follow any
     * replacement or change with a matching notify call for the list to redraw.
     */
    var photos = arrayListOf<Photo>()
    var selectionState: PhotoSelectionState? = null
    internal class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            internal const val viewType = 0
        }
    }

    override fun getItemCount() = photos.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as PhotoViewHolder)
                .itemView
                .findViewById<ImageView>(R.id.item_photo_img_thumb)
                .also { itemView ->
                    itemView
                            ?.takeIf {
                                // Clearing happens only when a selection state is set and reports
                                // selection disabled. With no state set, the elvis yields false,
                                // so takeIf drops the view and the thumbnail keeps its image
                                // through recycling.
                                selectionState?.isSelectionEnabled?.not() ?: false
                            }
                            ?.also {
                                Glide
                                        .with(holder.itemView.context)
                                        .clear(itemView)
                            }

                }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_list, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PhotoViewHolder)
                .apply {
                    // photos must still hold an entry at position, otherwise this index throws.
                    photos[position].also { photo ->
                        itemView.findViewById<ImageView>(R.id.item_photo_img_thumb).also { itemView ->
                            photo.photoImage
                                    ?.also {
                                        // When photoImage is null, the view is cleared instead.
                                        Glide
                                                .with(holder.itemView.context)
                                                .load(it)
                                                .override(250)
                                                .into(itemView)

                                    }
                                    ?: run {
                                        // Clearing the Glide request before resetting the drawable
                                        // stops a pending load for a previous photo from landing
                                        // in this reused view.
                                        Glide
                                                .with(holder.itemView.context)
                                                .clear(itemView)
                                        itemView.setImageDrawable(null)
                                    }
                        }

                        // adapterPosition is read when the tap happens, so it follows later
                        // inserts or removals rather than the position used at bind time.
                        itemView.setOnClickListener { onPhotoClick(photo, adapterPosition) }
                    }

                }
    }

    interface PhotoSelectionState {
        val isSelectionEnabled: Boolean
    }

}
