/*
 * Lists gallery entries in a RecyclerView where each row's kind depends only on its position: an
 * optional selected-image header, then a folder row, then image rows. Image rows load url with
 * Glide and pass their item to onItemClick, and the folder row forwards taps to
 * GallerySelectionListener. SelectionChecker decides whether Glide requests are cleared when rows
 * are recycled.
 */
package app.picker2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R
import com.belnevel.common.model.PickerGallery
import com.bumptech.glide.Glide

class PickerGalleryAdapter(val onItemClick: (PickerGallery) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectionChecker: SelectionChecker? = null
    var listener: GallerySelectionListener? = null
    /**
     * The three view type constants only need to differ from each other; onCreateViewHolder
     * rejects any other value.
     */
    private val selectedViewType = 300
    private val folderViewType = 301
    private val imageViewType = 302
    var items = ArrayList<PickerGallery>()

    inner class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            // With more than two items, position 0 is the selected header; otherwise it is also a
            // folder row. For 3 items the types are selected, folder, image; for 2 items both rows
            // are folders.
            0 -> if(items.size > 2) selectedViewType else folderViewType
            1 -> folderViewType
            else -> imageViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            selectedViewType -> LayoutInflater.from(parent.context).inflate(R.layout.item_picker_image_selected, parent, false)
            folderViewType -> LayoutInflater.from(parent.context).inflate(R.layout.item_picker_image_folder, parent, false)
            imageViewType -> LayoutInflater.from(parent.context).inflate(R.layout.item_picker_image, parent, false)
            else -> throw IllegalArgumentException("Invalid view type")
        }
        return GalleryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val galleryHolder: GalleryViewHolder = holder as GalleryViewHolder
        val itemViewType = getItemViewType(position)
        val item = items[position]
        if (itemViewType == selectedViewType) {
            val image = galleryHolder.itemView.findViewById<ImageView>(R.id.item_picker_gallery_image_selected)
            Glide.with(galleryHolder.itemView.context).load(item.url).into(image)
        } else if (itemViewType == folderViewType) {
            // Folder rows read nothing from their item and only pass the tap on; with a null
            // listener the tap does nothing.
            galleryHolder.itemView.setOnClickListener { listener?.onSelected() }
        } else {
            val image = galleryHolder.itemView.findViewById<ImageView>(R.id.item_picker_gallery_image)
            Glide.with(galleryHolder.itemView.context).load(item.url).into(image)
            galleryHolder.itemView.setOnClickListener {
                // The click captures this binding's item, so a rebound holder replaces its
                // listener with one for the new item.
                onItemClick.invoke(item)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val galleryHolder: GalleryViewHolder = holder as GalleryViewHolder
        val imageView = galleryHolder.itemView.findViewById<ImageView>(R.id.item_picker_gallery_image_selected)
        // Glide is cleared only when a checker is set and reports false; with a null checker the
        // comparison is false, so the images are kept.
        if(imageView != null && selectionChecker?.isSelectable() == false) {
            Glide.with(imageView.context).clear(imageView)
        }
        val imageView2 = galleryHolder.itemView.findViewById<ImageView>(R.id.item_picker_gallery_image)
        if(imageView2 != null && selectionChecker?.isSelectable() == false) {
            Glide.with(imageView2.context).clear(imageView2)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface GallerySelectionListener {
        fun onSelected()
    }

    interface SelectionChecker {
        fun isSelectable(): Boolean
    }
}
