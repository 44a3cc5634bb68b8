/*
 * Shows store VIP plans in a RecyclerView, taking each row's period and price from the first
 * pricing phase of the first offer in its billing product details, and falling back to the
 * StoreVip's own fields in the cases traced below. A single selectedPosition, shared by every
 * holder, decides which row is styled as chosen. Clicking a row sets it, calls onItemClick, then
 * rebinds all rows so the styling redraws. Binding the selected row reports its prices to
 * listener, and getSelectedDetails reads that row's product details.
 */
package app.vip3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belnevel.R
import com.belnevel.common.model.StoreVip
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import com.android.billingclient.api.ProductDetails as Product

/**
 * onItemClick receives the clicked StoreVip and its product details, before the rows are rebound.
 */
class VipAdapter(val onItemClick: (StoreVip?, Product?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the chosen row, shared by all holders. It starts at 0, so the first row binds as
     * selected, and -1 renders every row unselected.
     */
    var selectedPosition = 0

    @JvmField
    var items: ArrayList<StoreVip> = arrayListOf()

    /**
     * Gets called while the selected row binds: onPlanSelected with its prices, or onEmptyPrice
     * when the plan has no offer id.
     */
    var listener: VipSelectionListener? = null

    /**
     * Returns null for an empty list or a selectedPosition of -1; any other value is used directly
     * as an index into items.
     */
    fun getSelectedDetails() = if (items.isNotEmpty() && selectedPosition != -1)
        items[selectedPosition].productDetails
    else null

    inner class VipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var view: View
        lateinit var headline: TextView
        private lateinit var period: TextView
        private lateinit var subPeriod: TextView
        private lateinit var textPrice: TextView
        private lateinit var buttonPriceInvisible: Button
        lateinit var buttonPrice: Button

        /**
         * Views are looked up again on every bind, then period, price, promotion styling,
         * selection styling and the click handler are set in that order.
         */
        fun bind(storeVip: StoreVip) {
            view = itemView.findViewById(R.id.item_vip_view)
            headline = itemView.findViewById(R.id.item_vip_txt_headline)
            period = itemView.findViewById(R.id.item_vip_txt_period)
            subPeriod = itemView.findViewById(R.id.item_vip_txt_sub_period)
            textPrice = itemView.findViewById(R.id.item_vip_txt_price)
            buttonPriceInvisible = itemView.findViewById(R.id.item_vip_btn_price_view_invisible)
            buttonPrice = itemView.findViewById(R.id.item_vip_btn_price)

            // Only an empty billingPeriod string takes the stored period fields. A null anywhere
            // in the chain gives null, which no branch of the when below matches, so both period
            // texts are left as they were.
            if (storeVip.productDetails
                    ?.offerDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.phases
                    ?.firstOrNull()
                    ?.billingPeriod?.isEmpty() == true
            ) {
                period.text = storeVip.storeVipPeriod.toString()
                subPeriod.text = storeVip.storeVipSubPeriod
            } else when (storeVip.productDetails
                ?.offerDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.phases
                ?.firstOrNull()
                ?.billingPeriod) {
                "P1W" -> {
                    period.text = "1"
                    subPeriod.text = itemView.context.getString(R.string.week)
                }

                "P1M" -> {
                    period.text = "1"
                    subPeriod.text = itemView.context.getString(R.string.month)
                }

                "P3M" -> {
                    period.text = "3"
                    subPeriod.text = itemView.context.getString(R.string.months)
                }

                "P6M" -> {
                    period.text = "6"
                    subPeriod.text = itemView.context.getString(R.string.months)
                }

                "P1Y" -> {
                    // A yearly period is labelled as 12 months, agreeing with the divider 12 used
                    // for the per-month price below.
                    period.text = "12"
                    subPeriod.text = itemView.context.getString(R.string.months)
                }
            }

            // Formatted price of the first phase, or storeVipPrice when the details or the phase
            // are absent; a per-month price may replace it below.
            textPrice.text =
                storeVip.productDetails
                    ?.offerDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.phases
                    ?.firstOrNull()
                    ?.formattedPrice ?: storeVip.storeVipPrice

            val period = storeVip.productDetails
                ?.offerDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.phases
                ?.firstOrNull()
                ?.billingPeriod
            // Months covered by the billing period. A week counts as 1, and unknown or null
            // periods give -1, so only P3M, P6M and P1Y pass the check below.
            val totalDivider = when (period) {
                "P1W" -> 1
                "P1M" -> 1
                "P3M" -> 3
                "P6M" -> 6
                "P1Y" -> 12
                else -> -1
            }
            // Multi-month plans show the price per month
            if (totalDivider > 1) {
                val priceMicro = storeVip.productDetails
                    ?.offerDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.phases
                    ?.firstOrNull()
                    ?.priceMicros
                val priceCurrency = storeVip.productDetails
                    ?.offerDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.phases
                    ?.firstOrNull()
                    ?.currencyCode

                // If either value is missing, the full formatted price set above stays.
                if (priceMicro != null && priceCurrency != null) {
                    // priceMicros is in millionths of the currency unit: 59_990_000 micros on a
                    // P6M plan gives 59.99 / 6 ≈ 10.00 per month.
                    val priceValue = priceMicro.toDouble() / 1_000_000 / totalDivider
                    // The default locale decides the symbol placement and separators, and the
                    // phase's code sets the currency. Currency.getInstance throws
                    // IllegalArgumentException for a code it does not know.
                    val format = NumberFormat.getCurrencyInstance()
                    format.currency = Currency.getInstance(priceCurrency)
                    textPrice.text = "${format.format(priceValue)}/${
                        itemView.context.getString(R.string.month)
                            .lowercase(Locale.getDefault())
                    }"
                }
            }

            buttonPrice.text = storeVip.storeVipPrice
            buttonPriceInvisible.text = storeVip.storeVipPrice
            // The button texts end as the first phase's formatted price, or storeVipPrice when
            // that is null.
            buttonPrice.text = storeVip.productDetails
                ?.offerDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.phases
                ?.firstOrNull()
                ?.formattedPrice ?: storeVip.storeVipPrice
            buttonPriceInvisible.text = storeVip.productDetails
                ?.offerDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.phases
                ?.firstOrNull()
                ?.formattedPrice ?: storeVip.storeVipPrice

            if (storeVip.storeVipPromotion) {
                view.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.bg_color_round_10_primary
                )
                headline.setBackgroundResource(R.color.white)
                headline.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.black
                    )
                )
            }

            // The -1 branch is checked first, so a holder whose adapterPosition is also -1 is
            // never styled as selected. The row at selectedPosition gets a red button with white
            // text, and every other row gets white with black text.
            when (selectedPosition) {
                -1 -> {
                    headline.visibility = View.INVISIBLE
                    buttonPrice.backgroundTintList =
                        ContextCompat.getColorStateList(
                            itemView.context,
                            R.color.white
                        )
                    buttonPrice.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.black
                        )
                    )
                }

                // The selected row shows its headline only when storeVipHeadline is non-null.
                adapterPosition -> {
                    if (storeVip.storeVipHeadline != null) {
                        headline.visibility = View.VISIBLE
                        headline.text = storeVip.storeVipHeadline
                    } else {
                        headline.visibility = View.INVISIBLE
                    }
                    buttonPrice.backgroundTintList =
                        ContextCompat.getColorStateList(
                            itemView.context,
                            R.color.red
                        )
                    buttonPrice.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                    // Runs on every bind of the selected row, so the listener can get repeated
                    // calls for the same plan, such as after each click rebinds all rows.
                    notifySelection(storeVip)
                }

                else -> {
                    headline.visibility = View.INVISIBLE
                    buttonPrice.backgroundTintList =
                        ContextCompat.getColorStateList(
                            itemView.context,
                            R.color.white
                        )
                    buttonPrice.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.black
                        )
                    )
                }
            }

            // The click handler keeps this bind's storeVip, but reads adapterPosition when the
            // click happens.
            itemView.setOnClickListener {
                selectedPosition = adapterPosition
                onItemClick(storeVip, storeVip.productDetails)
                // Rebinds every row so both the old and the new selection restyle. This also runs
                // notifySelection again for the newly selected row.
                notifyItemRangeChanged(0, items.size)
            }
        }

        /**
         * Without an offer id, only onEmptyPrice is called and no prices are reported.
         */
        fun notifySelection(storeVip: StoreVip) {
            val phases = storeVip.productDetails
                ?.offerDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.phases
            val offerId = storeVip.productDetails
                ?.offerDetails
                ?.firstOrNull()
                ?.offerId
            if (offerId == null) {
                listener?.onEmptyPrice()
                return
            }
            // Formatted prices of the first and last phases, which are the same for a single-phase
            // offer. If either is null, the listener gets no call at all.
            val firstPrice = phases?.firstOrNull()?.formattedPrice
            val lastPrice = phases?.lastOrNull()?.formattedPrice
            if (firstPrice != null && lastPrice != null) {
                listener?.onPlanSelected(firstPrice, lastPrice)
            }
        }
    }

    /**
     * Inflates item_vip_list without attaching it, passing the parent so layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_vip_list,
            parent,
            false
        )
        return VipViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder only creates VipViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VipViewHolder).bind(items[position])
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Both callbacks are driven by notifySelection. firstPrice and lastPrice are the formatted
     * prices of the first and last pricing phases.
     */
    interface VipSelectionListener {
        fun onPlanSelected(firstPrice: String, lastPrice: String)
        fun onEmptyPrice()
    }
}
