/*
 * Shows each gift as a 48-pixel icon loaded through Glide, next to its total count. Every entry in
 * gifts must be a GiftUser, because binding casts each one.
 */
package app.profile.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R
import com.belnevel.common.model.GiftUser
import com.bumptech.glide.Glide as ImageLoader

class GiftAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Properties
    var gifts: ArrayList<Any> = ArrayList()

    // RecyclerView override methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_gift, parent, false)
        return GiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderList = holder as GiftViewHolder
        // Any entry in gifts that is not a GiftUser throws ClassCastException here.
        val gift = gifts[position] as GiftUser
        val imageView = holderList.itemView.findViewById<ImageView>(R.id.item_profile_gift_img_icon)
        val textView = holderList.itemView.findViewById<TextView>(R.id.item_profile_gift_txt_value)

        // override(48) asks Glide for a 48 by 48 pixel bitmap, which goes into the icon view of
        // the recycled row.
        ImageLoader.with(holderList.itemView.context)
                .asBitmap()
                .load(gift.giftUIcon)
                .override(48)
                .into(imageView)

        // The total is shown as plain digits, so a total of 3 appears as "3".
        textView.text = gift.giftUTotal.toString()
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    inner class GiftViewHolder (view: View): RecyclerView.ViewHolder(view)

}
