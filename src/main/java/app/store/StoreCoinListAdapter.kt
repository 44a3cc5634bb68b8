/*
 * Shows the full-size list of coin packs and reports taps through the constructor callback. Beyond
 * the small list it adds an offer line and, for a promoted coin whose promotion product has a
 * price, a separate promotion view holding two price buttons. Coins are supplied only from outside
 * through the public coins field; this adapter sends no change notifications of its own. Each view
 * holder records the layout's initial background, colors and visibilities at inflation, so binding
 * a non-promoted coin returns a recycled row to that state.
 */
package app.store

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails as Product
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.StoreCoin

/**
 * Click callback gets the coin id, a product, the coin's token twice (as order id and purchase
 * token; null for a paid coin) and the promotion flag.
 */
class StoreCoinListAdapter(val onItemClick: (itemId: String?, product: Product?, orderId: String?, token: String?, isPromotion: Boolean) -> Unit) :
    RecyclerView.Adapter<StoreCoinListAdapter.StoreCoinViewHolder>() {

    private val tag = StoreCoinListAdapter::class.java.simpleName

    @JvmField
    var coins: ArrayList<StoreCoin> = ArrayList()

    override fun getItemCount(): Int = coins.size

    inner class StoreCoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewType = 0
        val headlineBackground: Drawable? = itemView.findViewById<TextView>(R.id.item_coin_txt_headline).background
        val headlineColors: ColorStateList = itemView.findViewById<TextView>(R.id.item_coin_txt_headline).textColors
        val offerColors: ColorStateList = itemView.findViewById<TextView>(R.id.item_coin_txt_offer).textColors
        val coinColors: ColorStateList = itemView.findViewById<TextView>(R.id.item_coin_txt_coin).textColors
        /**
         * Visibilities are captured too, so the non-promoted branch restores whatever the layout
         * declares instead of a fixed value.
         */
        val bgPromotionVisibility = itemView.findViewById<ImageView>(R.id.item_coin_bg_promotion).visibility
        val viewPromotionVisibility = itemView.findViewById<FrameLayout>(R.id.item_coin_view_promotion).visibility
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreCoinViewHolder {
        return StoreCoinViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coin_list, parent, false))
    }

    override fun onBindViewHolder(holder: StoreCoinViewHolder, position: Int) {

        val item = coins[position]

        val txtHeadline = holder.itemView.findViewById<TextView>(R.id.item_coin_txt_headline)
        val txtOffer = holder.itemView.findViewById<TextView>(R.id.item_coin_txt_offer)
        val imgIcon = holder.itemView.findViewById<ImageView?>(R.id.item_coin_img_icon)
        val txtCoin = holder.itemView.findViewById<TextView>(R.id.item_coin_txt_coin)
        val btnPrice = holder.itemView.findViewById<Button>(R.id.item_coin_btn_price)
        val bgPromotion = holder.itemView.findViewById<ImageView>(R.id.item_coin_bg_promotion)
        val viewPromotion = holder.itemView.findViewById<FrameLayout>(R.id.item_coin_view_promotion)
        val btnPricePromotion = holder.itemView.findViewById<Button>(R.id.item_coin_btn_price_promotion)
        val btnPricePromotionX = holder.itemView.findViewById<Button>(R.id.item_coin_btn_price_promotion_x)

        imgIcon?.let {
            Glide.with(holder.itemView.context).load(item.storeCoinIcon).into(it)
        }

        item.storeCoinHeadline?.let {
            txtHeadline.visibility = View.VISIBLE
            txtHeadline.text = it
        } ?: run {
            txtHeadline.visibility = View.INVISIBLE
        }
        txtOffer.text = item.storeCoinOffer
        txtCoin.text = item.storeCoinValue
        // Default price text, the product's one-time offer price or else storeCoinPrice; the
        // promotion branch below may replace it.
        btnPrice.text = item.productDetails?.getOneTimeOfferDetails()?.priceAmount ?: item.storeCoinPrice

        if (item.storeCoinPromotion) {
            txtHeadline.setBackgroundResource(R.color.red)
            txtHeadline.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            txtOffer.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            txtCoin.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            bgPromotion.visibility = View.VISIBLE
            // The two-price view needs all three: a promotion product with an id, a price for that
            // product, and promotion data on the coin; if any is missing, the single price button
            // is used.
            if (item.productDetailsOffer?.id != null && item.productDetailsOffer?.getOneTimeOfferDetails()?.priceAmount != null && item.storeCoinItemPromotion != null) {
                // The plain promotion button shows the coin's own price, while the X button shows
                // the promotion product's price.
                btnPricePromotion.text = item.productDetails?.getOneTimeOfferDetails()?.priceAmount ?: item.storeCoinPrice
                btnPricePromotionX.text = item.productDetailsOffer?.getOneTimeOfferDetails()?.priceAmount ?: ""

                // Blanked so prices appear only inside the promotion view.
                btnPrice.text = ""
                viewPromotion.visibility = View.VISIBLE
            } else {
                btnPrice.text = item.productDetails?.getOneTimeOfferDetails()?.priceAmount ?: item.storeCoinPrice
                // Hidden explicitly since a recycled row may have shown the promotion view for an
                // earlier coin.
                viewPromotion.visibility = View.GONE
                // A coin with no id but a free label shows that label instead of a price.
                if (item.storeCoinId == null && item.storeCoinFree != null) {
                    btnPrice.text = item.storeCoinFree
                }
            }
        } else {
            txtHeadline.background = holder.headlineBackground
            txtHeadline.setTextColor(holder.headlineColors)
            txtOffer.setTextColor(holder.offerColors)
            txtCoin.setTextColor(holder.coinColors)
            // Promotion imagery goes back to the visibility the layout declared, as captured by
            // the holder.
            bgPromotion.visibility = holder.bgPromotionVisibility
            viewPromotion.visibility = holder.viewPromotionVisibility
        }

        // A paid coin (no token) starts the purchase of its product; a free coin hands its token on.
        holder.itemView.setOnClickListener { onItemClick(item.storeCoinId, item.productDetails, item.storeCoinToken, item.storeCoinToken, item.storeCoinPromotion) }
    }

}
