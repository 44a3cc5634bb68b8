/*
 * Shows a list of photos as ViewPager2 pages, each inflated from item_picker_view and filled by
 * Glide from photoImage, with PhotoPageTransformer fading pages as they are swiped. getItemCount
 * and onBindViewHolder read the photos list directly, so a caller that replaces or changes it must
 * notify the adapter itself.
 */
package app.picker2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belnevel.R
import com.belnevel.common.model.Photo
import com.bumptech.glide.Glide
import kotlin.math.abs

class PhotoPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var photos = ArrayList<Photo>()

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class PhotoPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val pageWidth: Int = page.getWidth()
            // position is the page's offset from the centre in page widths: 0 is centred, -1 is a
            // full page to the left and 1 is a full page to the right.
            if (position < -1f) {
                // This page is way off-screen to the left
                page.setAlpha(0f)
            } else if (position <= 0f) { // [-1, 0]
                // The current page or the one leaving to the left
                page.setAlpha(1f)
                page.setTranslationX(0f)
                page.setScaleX(1f)
                page.setScaleY(1f)
                page.setScaleX(1f  + (1 - 1f) * (1 + position))
                page.setScaleY(1f  + (1 - 1f) * (1 + position))
                // This later alpha call wins, so a page fades as it leaves to the left; at
                // position -0.25 alpha is 0.75.
                page.setAlpha(1 + position)
            } else if (position <= 1f) { // ( 0, 1]
                // The next page being swiped into view
                page.setAlpha(1 - position)
                page.setScaleX(1f  + (1 - 1f) * (1 - abs(position)))
                page.setScaleY(1f  + (1 - 1f) * (1 - abs(position)))
            } else {
                // Do not show pages that are further out
                page.setAlpha(0f);
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_picker_view, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val photoHolder: PhotoViewHolder = holder as PhotoViewHolder
        val item = photos[position]
        val image = photoHolder.itemView.findViewById<ImageView>(R.id.item_picker_view_image)
        Glide.with(photoHolder.itemView.context).load(item.photoImage).into(image)
    }

    override fun getItemCount(): Int {
        return photos.size
    }
}
