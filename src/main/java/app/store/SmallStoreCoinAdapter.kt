/*
 * Shows coin packs in the small list layout and reports taps through the constructor callback.
 * addCoins appends coins after pairing each with its billing products, and removeByToken and
 * removeById take one coin out; each of these tells the RecyclerView exactly which positions
 * changed. Binding restores the layout's own colors, captured by the view holder at inflation, so
 * a recycled row that showed a promotion loses its red styling.
 */
package app.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails as Product
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.StoreCoin

/**
 * The callback gets the coin id, its product, the product's one-time offer price (empty without a
 * product), the coin amount text (empty when null) and the promotion flag.
 */
class SmallStoreCoinAdapter(val onItemClick: (itemId: String?, promotion: Product?, price: String, value: String, isPromotion: Boolean) -> Unit) :
    RecyclerView.Adapter<SmallStoreCoinAdapter.SmallStoreCoinViewHolder>() {

    private val tag = SmallStoreCoinAdapter::class.java.simpleName

    /**
     * Changing this list directly sends no notification to the RecyclerView, unlike addCoins and
     * the remove methods.
     */
    var coins: ArrayList<StoreCoin> = ArrayList()

    override fun getItemCount(): Int = coins.size

    inner class SmallStoreCoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewType = 0
        /**
         * Read from the freshly inflated layout before any bind restyles it, so the non-promotion
         * branch can put the original background and colors back.
         */
        val headlineBackground = itemView.findViewById<TextView>(R.id.item_coin_txt_headline).background
        val headlineTextColors = itemView.findViewById<TextView>(R.id.item_coin_txt_headline).textColors
        val coinTextColors = itemView.findViewById<TextView>(R.id.item_coin_txt_coin).textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallStoreCoinViewHolder {
        return SmallStoreCoinViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coin_list_small, parent, false))
    }

    override fun onBindViewHolder(holder: SmallStoreCoinViewHolder, position: Int) {

        val item = coins[position]

        val txtHeadline = holder.itemView.findViewById<TextView>(R.id.item_coin_txt_headline)
        val imgIcon = holder.itemView.findViewById<ImageView?>(R.id.item_coin_img_icon)
        val txtCoin = holder.itemView.findViewById<TextView>(R.id.item_coin_txt_coin)
        val btnPrice = holder.itemView.findViewById<Button>(R.id.item_coin_btn_price)
        val bgPromotion = holder.itemView.findViewById<ImageView>(R.id.item_coin_bg_promotion)

        imgIcon?.let {
            Glide.with(holder.itemView.context).load(item.storeCoinIcon).into(it)
        }

        item.storeCoinHeadline?.let {
            txtHeadline.visibility = View.VISIBLE
            txtHeadline.text = it
        } ?: run {
            // INVISIBLE rather than GONE keeps the headline's space in rows without one.
            txtHeadline.visibility = View.INVISIBLE
        }
        txtCoin.text = item.storeCoinValue
        // The matched product's one-time offer price wins; a coin without a product shows its own
        // storeCoinPrice.
        btnPrice.text = item.productDetails?.getOneTimeOfferDetails()?.priceAmount ?: item.storeCoinPrice

        if (item.storeCoinPromotion) {
            txtHeadline.setBackgroundResource(R.color.red)
            txtHeadline.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            txtCoin.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            bgPromotion.visibility = View.VISIBLE
            // A promoted coin with no id but a free label shows that label in place of a price.
            if (item.storeCoinId == null && item.storeCoinFree != null) {
                btnPrice.text = item.storeCoinFree
            }
        } else {
            txtHeadline.background = holder.headlineBackground
            txtHeadline.setTextColor(holder.headlineTextColors)
            txtCoin.setTextColor(holder.coinTextColors)
            bgPromotion.visibility = View.GONE
        }

        // Unlike the button text, the price passed here has no storeCoinPrice fallback.
        holder.itemView.setOnClickListener { onItemClick(item.storeCoinId, item.productDetails, item.productDetails?.getOneTimeOfferDetails()?.priceAmount.orEmpty(), item.storeCoinValue.orEmpty(), item.storeCoinPromotion) }
    }

    /**
     * The given coin objects are updated in place: productDetails by the coin's id and
     * productDetailsOffer by its promotion's coin id, each null when no product matches. With 3
     * coins already shown and 2 added, insertion is reported at position 3 with count 2.
     */
    fun addCoins(data: List<StoreCoin>, products: List<Product>) {
        val positionStart = coins.size
        data.forEach { coin ->
            val coinDetail = products.firstOrNull { it.id == coin.storeCoinId }
            coin.productDetails = coinDetail
            val coinDetailOffer = products.firstOrNull { it.id == coin.storeCoinItemPromotion?.storeCoinId }
            coin.productDetailsOffer = coinDetailOffer
            coins.add(coin)
        }
        notifyItemRangeInserted(positionStart, coins.size - positionStart)
    }

    fun removeByToken(storeCoinToken: String) {
        try {

            if (coins.size > 0) {

                val foundItem = coins.find { it.storeCoinToken == storeCoinToken }
                // With no match, indexOf gives -1 and removeAt throws; the catch then leaves the
                // list unchanged and unnotified.
                val pos = coins.indexOf(foundItem)

                coins.removeAt(pos)

                notifyItemRemoved(pos)
            }

        } catch (ex: Exception) {
            ex.message
        }
    }

    fun removeById(id: String?) {
        try {

            if (coins.size > 0) {

                // A null id matches the first coin whose id is null.
                val foundItem = coins.find { it.storeCoinId == id }
                val pos = coins.indexOf(foundItem)

                coins.removeAt(pos)

                notifyItemRemoved(pos)
            }

        } catch (ex: Exception) {
            ex.message
        }
    }

}
