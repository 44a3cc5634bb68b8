/*
 * Shows a call's gifts in a RecyclerView, each row with its icon loaded by Glide and its price in
 * coins. Tapping a row hands the gift's id, icon, price and animation url to listener. Setting a
 * new gift list redraws every row.
 */
package ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R
import com.belnevel.common.model.Gift
import com.bumptech.glide.Glide

/**
 * The gifts of a call's present sheet, each with its icon and price in coins. A click hands the
 * gift's id, icon, price and animation to listener.
 */
class GiftAdapter(@JvmField val listener: (String, String?, Int, String?) -> Unit) :
    RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {

    var gifts: List<Gift> = emptyList()
        set(value) {
            field = value
            // Every assignment rebinds the whole list; no per-item difference is worked out.
            notifyDataSetChanged()
        }

    class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder =
        GiftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_present_gift, parent, false))

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val gift = gifts[position]
        val icon = holder.itemView.findViewById<ImageView>(R.id.item_present_gift_img_icon)
        Glide.with(holder.itemView.context).load(gift.giftIcon).into(icon)
        /**
         * A gift with no price shows 0.
         */
        holder.itemView.findViewById<TextView>(R.id.item_present_gift_txt_value).text = (gift.giftValue ?: 0).toString()
        holder.itemView.setOnClickListener {
            // A null id becomes an empty string and a null price becomes 0, so the listener always
            // gets a non-null id and price; icon and url may still be null.
            listener(gift.giftId ?: "", gift.giftIcon, gift.giftValue ?: 0, gift.giftUrl)
        }
    }

    override fun getItemCount(): Int = gifts.size
}
