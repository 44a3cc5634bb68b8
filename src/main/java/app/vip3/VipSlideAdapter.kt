/*
 * Shows store VIP slides in a RecyclerView. Each row loads its icon into an image view with Glide
 * and sets the title and subtitle texts. Rows are read from the public slides list by position,
 * and the item count follows its size.
 */
package app.vip3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.StoreVipSlide

class VipSlideAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var slides: ArrayList<StoreVipSlide> = arrayListOf()

    inner class VipSlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(storeVipSlide: StoreVipSlide) {
            val thumb = itemView.findViewById<ImageView>(R.id.item_vip_slide_img_thumb)
            val title = itemView.findViewById<TextView>(R.id.item_vip_slide_txt_title)
            val subTitle = itemView.findViewById<TextView>(R.id.item_vip_slide_txt_subtitle)

            // Glide loads the icon asynchronously and sets it on thumb once loaded.
            Glide.with(itemView.context)
                .load(storeVipSlide.storeVipSlideIcon)
                .into(thumb)

            title.text = storeVipSlide.storeVipSlideTitle
            subTitle.text = storeVipSlide.storeVipSlideSubTitle
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_vip_slide_list,
            parent,
            false
        )
        return VipSlideViewHolder(itemView)
    }

    override fun getItemCount() = slides.size

    /**
     * The cast holds because onCreateViewHolder only creates VipSlideViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VipSlideViewHolder).bind(slides[position])
    }
}
