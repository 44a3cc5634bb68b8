/*
 * Shows a subscription offer dialog backed by Google Play Billing. The calls must come in order:
 * offer() creates and connects the billing manager held in presenter, and purchase() creates the
 * empty dialog and queries the offer's subscription through that manager. bindOffer() then
 * inflates the layout into the dialog and fills it from the offer and the product's pricing
 * phases, and show() displays it. presenter, dialog, slideAdapter and isTestFree are shared across
 * these steps, and dismissDialog() releases them all so the sequence can start again.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.UploadActionClickListener
import app.vip2.VipBillingManager
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.StoreVipOffer
import com.belnevel.common.model.StoreVipSlide
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import com.android.billingclient.api.ProductDetails as Product
import com.android.billingclient.api.QueryProductDetailsParams
import java.util.Locale

/**
 * Extends AlertDialog.Builder for its context and for the create() fallback in show(); the dialog
 * that is actually displayed is built separately in purchase().
 */
class VipOfferDialog(context: Context, val activity: Activity) : AlertDialog.Builder(context) {
    val tag = VipOfferDialog::class.java.simpleName

    /**
     * Null until offer() runs; while it is null, purchase() queries nothing and its callback never
     * fires.
     */
    var presenter: VipBillingManager? = null
    /**
     * Created by purchase(). bindOffer() and show() reach it only through safe calls, so without
     * purchase() they do nothing to it.
     */
    var dialog: AlertDialog? = null
    var slideAdapter: SlideAdapter? = null
    @JvmField
    var actionListener: ((offerAction: OfferAction, product: Product) -> Unit)? = null

    /** The listener for callers that read it through a getter. */
    fun getActionListener(): ((OfferAction, Product) -> Unit)? = actionListener
    /**
     * Has three states: false lets show() display the dialog, bindOffer() sets true for a paid
     * first phase on a test-free offer, and dismissDialog() sets null.
     */
    var isTestFree: Boolean? = false

    fun setOnActionListener(listener: ((OfferAction, Product) -> Unit)?) {
        this.actionListener = listener
    }

    /**
     * Prepares the dialog and looks up the offer's subscription; the callback gets whether the
     * lookup worked and the product, which bindOffer then shows.
     */
    fun purchase(storeVipOffer: StoreVipOffer, callback: (Boolean, Product?) -> Unit) {
        // A second call while the dialog is up returns without replacing the dialog or calling
        // back.
        if (dialog?.isShowing == true) return
        // Built from a fresh themed builder rather than from this one, so settings made on this
        // builder never reach it.
        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).create()
        // The offer id, as text, becomes the Play product id, and "subs" is the subscription
        // product type.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(storeVipOffer.storeVipOfferId.toString()).setProductType("subs").build()
        // A response code of 0 is BillingClient's OK. An empty product list hands the callback
        // null, so the caller has to check it before passing it to bindOffer(), which takes a
        // non-null product.
        presenter?.billingClient?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        ) { result, list -> callback(result.responseCode == 0, list.firstOrNull()) }
    }

    /**
     * Shows the dialog pinned to the top of the window unless isTestFree is true or null. Always
     * returns the prepared dialog.
     */
    override fun show(): AlertDialog {
        if (this.isTestFree == false) {
            dialog?.show()
            dialog?.window?.setGravity(Gravity.TOP)
        }
        // When purchase() never ran, a new dialog is created from this builder and returned
        // without being shown.
        return dialog ?: super.create()
    }

    fun bindOffer(
        storeVipOffer: StoreVipOffer,
        product: Product,
        listener: ((offerAction: OfferAction, product: Product) -> Unit)?
    ) {
        // Any exception while binding is reported to Crashlytics instead of being thrown. Because
        // setView() is the last step, a failure leaves the dialog without its content.
        try {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_offer_vip, null)

            val txtTitle = dialogView.findViewById<TextView>(R.id.dialog_payment_offer_vip_txt_title)
            val txtSubTitle1 = dialogView.findViewById<TextView>(R.id.dialog_payment_offer_vip_txt_subtitle1)
            val txtSubTitle2 = dialogView.findViewById<TextView>(R.id.dialog_payment_offer_vip_txt_subtitle2)
            val txtSubTitle3 = dialogView.findViewById<TextView>(R.id.dialog_payment_offer_vip_txt_subtitle3)
            val txtHeadline = dialogView.findViewById<TextView>(R.id.dialog_payment_offer_vip_txt_headline)
            val imgIcon = dialogView.findViewById<ImageView>(R.id.dialog_payment_offer_vip_img_icon)
            val list = dialogView.findViewById<RecyclerView>(R.id.dialog_payment_offer_vip_rv)
            val btnContinue = dialogView.findViewById<Button>(R.id.dialog_payment_offer_vip_continue)
            val exit = dialogView.findViewById<ImageView>(R.id.dialog_payment_offer_vip_img_close)
            val txtNewPrice = dialogView.findViewById<TextView>(R.id.dialog_payment_offer_vip_txt_new_price)

            // First pricing phase of the first offer. It is null when there are no offers or no
            // phases, because the chains fall back to an empty list.
            val pricingPhase = firstOrNullOf(
                product.offerDetails()?.let { firstOrNullOf(it) }?.pricingPhases()?.phases()
                    ?: listOf()
            )

            // Price in micros: 2,990,000 means 2.99 in the product's currency, and zero marks a
            // free first phase.
            val priceAmount = pricingPhase?.priceAmountMicros()

            slideAdapter = SlideAdapter()
            list?.layoutManager = LinearLayoutManager(context)
            // Slides are added after the adapter is attached, and addSlides() notifies the
            // inserted range itself.
            list.adapter = slideAdapter

            storeVipOffer.storeVipsSlide?.let {
                slideAdapter?.addSlides(it)
            }

            // Stored on this builder; the click handlers below receive the builder itself rather
            // than the listener.
            this.setOnActionListener(listener)

            btnContinue.setOnClickListener(
                UploadActionClickListener(
                    this,
                    product,
                    1
                )
            )
            exit.setOnClickListener(ActivityClickListener(this, 0))
            // Takes effect only when purchase() created the dialog; cancelling it goes through
            // CancelResponseListener with this builder.
            dialog?.setOnCancelListener(CancelResponseListener(this))

            if (storeVipOffer.storeVipOfferHeadline != null) {
                txtHeadline.visibility = View.VISIBLE
                txtHeadline.text = storeVipOffer.storeVipOfferHeadline
            }

            // Glide loads storeVipOfferIcon asynchronously, and the null check skips layouts
            // without the icon view.
            if (imgIcon != null) {
                Glide.with(context).load(storeVipOffer.storeVipOfferIcon).into(imgIcon)
            }

            // This is the default title; the free-first-phase branch below may replace it.
            txtTitle.text = storeVipOffer.storeVipOfferTitle ?: product.title()

            // The same first phase as pricingPhase, read here for its billing period.
            val pricingPhaseFree = firstOrNullOf(
                product.offerDetails()?.let { firstOrNullOf(it) }?.pricingPhases()?.phases()
                    ?: listOf()
            )

            // Maps the first phase's ISO 8601 period to display text; for example, "P3D" becomes
            // "3 " plus the lowercased days string. Unlisted periods fall back to the lowercased
            // test string.
            var periodFree = when (pricingPhaseFree?.billingPeriod()) {
                "P1M" -> context.getString(R.string.month).lowercase(Locale.getDefault())
                "P1W" -> "7 ${context.getString(R.string.days).lowercase(Locale.getDefault())}"
                "P7D" -> "7 ${context.getString(R.string.days).lowercase(Locale.getDefault())}"
                "P3D" -> "3 ${context.getString(R.string.days).lowercase(Locale.getDefault())}"
                "P3M" -> "3 ${context.getString(R.string.months).lowercase(Locale.getDefault())}"
                "P4D" -> "4 ${context.getString(R.string.days).lowercase(Locale.getDefault())}"
                "P5D" -> "5 ${context.getString(R.string.days).lowercase(Locale.getDefault())}"
                "P6D" -> "6 ${context.getString(R.string.days).lowercase(Locale.getDefault())}"
                "P6M" -> "6 ${context.getString(R.string.months).lowercase(Locale.getDefault())}"
                else -> context.getString(R.string.test).lowercase(Locale.getDefault())
            }

            // Last phase of the first offer; when the offer has only one phase, this is the first
            // phase again.
            val pricingPhaseReal = lastOrNullOf(
                product.offerDetails()?.let { firstOrNullOf(it) }
                    ?.pricingPhases()?.phases() ?: listOf()
            )

            // Period of that last phase; unlisted periods give an empty string.
            val perdiodReal = when (pricingPhaseReal?.billingPeriod()) {
                "P1M" -> context.getString(R.string.month).lowercase(Locale.getDefault())
                "P1W" -> context.getString(R.string.week).lowercase(Locale.getDefault())
                "P1Y" -> "1 ${context.getString(R.string.year).lowercase(Locale.getDefault())}"
                "P3M" -> "3 ${context.getString(R.string.months).lowercase(Locale.getDefault())}"
                "P6M" -> "6 ${context.getString(R.string.months).lowercase(Locale.getDefault())}"
                else -> ""
            }

            // For a paid first phase, builds the introductory-price texts and the saving.
            if (priceAmount != null && priceAmount > 0) {
                // Both subtitles need a first and a second phase with formatted prices, so a
                // single-phase offer skips them.
                if (product.offerDetails()?.let { firstOrNullOf(it) }
                        ?.pricingPhases()?.phases()
                        ?.let { firstOrNullOf(it) }?.formattedPrice() != null && product.offerDetails()?.let {
                        firstOrNullOf(
                            it
                        )
                    }
                        ?.pricingPhases()?.phases()
                        ?.let { secondOrNullOf(it) }?.formattedPrice() != null) {
                    // Uses the singular wording only for a first phase of exactly one month;
                    // "P3M", for example, takes the plural string with periodFree built from the
                    // months text.
                    if (product.offerDetails()?.let { firstOrNullOf(it) }
                            ?.pricingPhases()?.phases()
                            ?.let { firstOrNullOf(it) }?.billingPeriod() == "P1M") {
                        txtSubTitle1.text = context.getString(
                            R.string.get_the_first_o_month_for_o, periodFree,
                            product.offerDetails()?.let { firstOrNullOf(it) }
                                ?.pricingPhases()?.phases()
                                ?.let { firstOrNullOf(it) }?.formattedPrice()
                        )
                    } else {
                        txtSubTitle1.text = context.getString(
                            R.string.get_the_first_o_months_for_o, periodFree,
                            product.offerDetails()?.let { firstOrNullOf(it) }
                                ?.pricingPhases()?.phases()
                                ?.let { firstOrNullOf(it) }?.formattedPrice()
                        )
                    }

                    txtSubTitle1.visibility = View.VISIBLE
                    // The second phase's formatted price is shown as the original value.
                    txtSubTitle2.text = context.getString(
                        R.string.the_original_value_is_o,
                        product.offerDetails()?.let { firstOrNullOf(it) }
                            ?.pricingPhases()?.phases()?.let { secondOrNullOf(it) }
                            ?.formattedPrice()
                    )
                    txtSubTitle2.visibility = View.VISIBLE
                }

                // Both values fall back to 0 when a phase is missing.
                val structureUnit = product.offerDetails()?.let { firstOrNullOf(it) }
                    ?.pricingPhases()?.phases()?.let { firstOrNullOf(it) }
                    ?.priceAmountMicros() ?: 0L

                val structureFree = product.offerDetails()?.let { firstOrNullOf(it) }
                    ?.pricingPhases()?.phases()?.let { lastOrNullOf(it) }
                    ?.priceAmountMicros() ?: 0L

                // Percentage saved by the first phase price compared with the last phase price
                val disc = Math.round(100 - (structureUnit.toDouble() / structureFree * 100))

                // Example: a first phase of 2,990,000 and a last phase of 9,990,000 micros give
                // round(100 - 29.93) = 70, shown as "70%". A one-phase offer gives 0, and a dearer
                // first phase gives a negative value. A last price of 0 divides to infinity, which
                // Math.round turns into Long.MIN_VALUE. The range check hides all three.
                if (disc in 1..100) {
                    txtSubTitle3.text = context.getString(R.string.you_will_save_o, "$disc%")
                    txtSubTitle3.visibility = View.VISIBLE
                }
            }

            // Handles a free first phase (0 micros); a null priceAmount, which comes from having
            // no phases, matches neither branch.
            if (priceAmount != null && priceAmount < 1) {
                // Formatted price of the second phase; without one, the title and price text keep
                // their defaults.
                val discount = product.offerDetails()?.let { firstOrNullOf(it) }
                    ?.pricingPhases()?.phases()?.let { secondOrNullOf(it) }
                    ?.formattedPrice()

                if (discount != null) {
                    // A title equal to "name" switches to the product's own title, and a null
                    // title uses the free-trial string with periodFree.
                    if (storeVipOffer.storeVipOfferTitle == "name") {
                        txtTitle.text = product.title()
                    } else if (storeVipOffer.storeVipOfferTitle != null) {
                        txtTitle.text = storeVipOffer.storeVipOfferTitle
                    } else {
                        txtTitle.text =
                            context.getString(R.string.free_trial_of_vip_for_o_time, periodFree)
                    }
                    // Format arguments, in order: the second phase's price, the last phase's
                    // period and the first phase's period.
                    txtNewPrice.text = context.getString(
                        R.string.evaluation_days,
                        discount,
                        perdiodReal,
                        periodFree,
                    )
                }
            }

            // Marks a paid first phase on a test-free offer, which stops show() from displaying
            // the dialog.
            if (priceAmount != null && storeVipOffer.storeVipOfferIsTestFree && priceAmount > 0) {
                this.isTestFree = true
            }

            // Taps outside no longer dismiss the dialog, so leaving goes through the close icon or
            // a back-press cancel.
            dialog?.setCanceledOnTouchOutside(false)
            // Calling setView on the created dialog works because it runs before show() installs
            // the content.
            dialog?.setView(dialogView)
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
        }
    }

    /**
     * Lists the offer's slides, showing each slide's title in an item_vip_offer_info_list row.
     */
    class SlideAdapter : RecyclerView.Adapter<SlideAdapter.SlideViewHolder>() {
        /**
         * This list only grows; dismissDialog() drops the whole adapter rather than clearing it.
         */
        var slides = ArrayList<StoreVipSlide>()

        fun addSlides(list: List<StoreVipSlide>) {
            val previous = slides.size

            for (a in list.indices) {
                val slide = list[a]
                slides.add(slide)
            }

            // Example: 2 existing slides plus a list of 3 notifies an insertion of 3 items at
            // position 2, and an empty list notifies a range of 0.
            notifyItemRangeInserted(previous, slides.size - previous)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return SlideViewHolder(layoutInflater.inflate(R.layout.item_vip_offer_info_list, parent, false))
        }

        override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
            val currentSlide = slides[position]

            // The row's title view; it is made visible and filled only when the slide has a title.
            val imgIcon = holder.itemView.findViewById<TextView>(R.id.item_vip_offer_info_txt_title)

            if (currentSlide.storeVipSlideTitle != null) {
                imgIcon.visibility = View.VISIBLE
                imgIcon.text = currentSlide.storeVipSlideTitle
            }

        }

        override fun getItemCount() = this.slides.size

        inner class SlideViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)
    }

    /**
     * Connects the VIP billing manager the offer is bought through; the callback hears whether
     * billing is ready.
     */
    fun offer(callback: (Boolean) -> Unit) {
        // Each call replaces presenter with a new manager; dismissDialog() is what ends a
        // manager's billing connection.
        presenter = VipBillingManager(context, activity)
        presenter?.connect(callback)
    }

    fun dismissDialog() {
        // Ends the billing connection and clears the manager's client and listener before the
        // manager is dropped.
        presenter?.let {
            it.billingClient?.endConnection()
            it.billingClient = null
            it.listener = null
        }
        dialog?.dismiss()
        // With dialog null, purchase() can run again; isTestFree set to null keeps show() from
        // displaying anything until it is set back to false.
        dialog = null
        presenter = null
        slideAdapter = null
        isTestFree = null
    }

    /**
     * Values for actionListener's first argument.
     */
    enum class OfferAction {
        CONTINUE,
        CANCEL
    }
}

/** The first, second and last elements of a list, or null when it is too short. */
private fun <T> firstOrNullOf(list: List<T>): T? = list.firstOrNull()

private fun <T> secondOrNullOf(list: List<T>): T? = list.getOrNull(1)

private fun <T> lastOrNullOf(list: List<T>): T? = list.lastOrNull()
