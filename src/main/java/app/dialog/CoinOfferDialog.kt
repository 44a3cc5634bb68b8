/*
 * Shows a coin offer in a transparent dialog and gets its store prices through a BillingManager. A
 * caller first connects billing through connectBilling or the one-argument showOffer. It then
 * calls purchase, which creates the dialog and queries the regular and offer products, reporting
 * both ProductDetails back. The four-argument showOffer must come after purchase, because it fills
 * the layout into the dialog field and wires the buttons and cancel listener to offerCallback.
 * create then shows that dialog, and destroy disconnects billing and dismisses it.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.purchase.BillingManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.StoreCoinOffer

// Builder for the coin offer dialog. It keeps its own AlertDialog instance and the billing
// connection used to look up the offer prices.
class CoinOfferDialog(context: Context, val activity: Activity) :
    AlertDialog.Builder(context) {
    /**
     * Reported to offerCallback: CONTINUE comes from the continue button with the regular
     * product's details, and CANCEL comes from close or cancel with null.
     */
    enum class ButtonAction {CONTINUE, CANCEL}

    var offerCallback: ((ButtonAction, ProductDetails?) -> Unit)? = null

    fun showOffer(
        storeCoinOffer: StoreCoinOffer,
        offerPrice: ProductDetails,
        offerOldPrice: ProductDetails?,
        offerCallback: (ButtonAction, ProductDetails?) -> Unit,
    ) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_payment_offer_coin, null)
        val viewHeadline =
            view.findViewById<TextView>(R.id.dialog_payment_offer_coin_view_headline)
        val viewIcon =
            view.findViewById<ImageView>(R.id.dialog_payment_offer_coin_img_icon)
        val viewCoins = view.findViewById<TextView>(R.id.dialog_payment_offer_coin_txt_coin)
        val viewOldPrice =
            view.findViewById<TextView>(R.id.dialog_payment_offer_coin_price_old)
        val viewOldPriceX =
            view.findViewById<ImageView>(R.id.dialog_payment_offer_coin_price_x)
        val viewPrice = view.findViewById<TextView>(R.id.dialog_payment_offer_coin_price)
        val viewContinue =
            view.findViewById<Button>(R.id.dialog_payment_offer_coin_continue)
        val viewClose =
            view.findViewById<ImageView>(R.id.dialog_payment_offer_coin_close)

        // The listeners below read this field at click time, so a later call that replaces it
        // redirects clicks on views that are already wired.
        this.offerCallback = offerCallback

        // Neither listener dismisses the dialog, so closing it is left to the callback, for
        // example through cancel() or destroy().
        viewContinue.setOnClickListener {
            this.offerCallback?.invoke(ButtonAction.CONTINUE, offerPrice)
        }

        viewClose.setOnClickListener {
            this.offerCallback?.invoke(ButtonAction.CANCEL, null)
        }

        // This covers back press and cancel(). It does nothing if purchase() has not yet created a
        // dialog, and setView at the end is skipped in the same way.
        dialog?.setOnCancelListener {
            this.offerCallback?.invoke(ButtonAction.CANCEL, null)
        }

        viewHeadline.text = storeCoinOffer.storeCoinOfferHeadline
        if (viewIcon != null) {
            Glide.with(context).load(storeCoinOffer.storeCoinOfferIcon).into(viewIcon)
        }
        viewCoins.text = storeCoinOffer.storeCoinOfferValue
        // Uses the store-formatted price of the regular product, and falls back to the offer's own
        // price text when that product has no one-time purchase details.
        val fullPrice = offerPrice.oneTimePurchaseOfferDetails?.formattedPrice
            ?: storeCoinOffer.storeCoinOfferPrice
        viewPrice.text = fullPrice
        // The struck old price appears only when the offer has an offer product id and its details
        // carry a formatted price; otherwise these views keep the layout's visibility.
        if (storeCoinOffer.storeCoinOfferIdOffer != null && offerOldPrice?.oneTimePurchaseOfferDetails?.formattedPrice != null) {
            viewOldPrice.text = offerOldPrice.oneTimePurchaseOfferDetails?.formattedPrice

            // show previous price and a cross icon
            viewOldPrice.visibility = View.VISIBLE
            viewOldPriceX.visibility = View.VISIBLE
        }

        // Outside taps must not cancel, so only close, back press or cancel() produce CANCEL.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setView(view)
    }

    // the current displaying dialog
    var dialog: AlertDialog? = null

    // shows the dialog prepared by purchase() instead of building a new one
    override fun create(): AlertDialog {
        // AlertDialog.Builder.show() calls create() and then shows the result, so the prepared
        // dialog is shown on either path.
        dialog?.show()
        shown = true
        // Without a prepared dialog, this falls back to the builder's own new dialog.
        return dialog ?: super.create()
    }


    var billing: BillingManager? = null

    //Main coin popup dialog
    fun purchase(
        storeCoinOffer: StoreCoinOffer,
        callback: ((Boolean, ProductDetails?, ProductDetails?) -> Unit),
    ) {

        // If a dialog is already on screen, this returns early and the callback is never called.
        if (dialog?.isShowing == true) {
            return
        }

        // drop the reference to a previous dialog
        dialog = null

        // transparent dialog theme
        dialog = AlertDialog.Builder(context, R.style.Theme_Livepapo_Dialog_Transparent).create()

        // storeCoinOfferId must be non-null or !! throws; if billing is not connected, nothing is
        // queried and the callback never fires.
        billing?.queryOfferProducts(
            storeCoinOffer.storeCoinOfferId!!,
            storeCoinOffer.storeCoinOfferIdOffer,
            { success, price, oldPrice -> callback(success, price, oldPrice) }
        )
    }

    // looks up the regular product and, if given, the offer product as in-app products
    private fun BillingManager.queryOfferProducts(
        idRegular: String,
        idOffer: String?,
        callback: ((Boolean, ProductDetails?, ProductDetails?) -> Unit)
    ) {
        // The local copy lets the nullable property be smart-cast.
        val client = client
        // A null client passes this check but then skips the query below, so the callback is not
        // called at all.
        if (client != null && !client.isReady) {
            callback(false, null, null)
            return
        }
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(idRegular)
                .setProductType("inapp")
                .build()
        )

        // With no offer id, only the regular product is queried, and the old price comes back null
        // because no product matches a null id.
        if (idOffer != null) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(idOffer)
                    .setProductType("inapp")
                    .build()
            )
        }
        client?.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
        ) { result, list ->
            // The regular product's details are the price, the offer product's the old price.
            callback(result.responseCode == 0, list.firstOrNull { it.productId == idRegular },
                list.firstOrNull { it.productId == idOffer })
        }
    }

    fun destroy() {
        // null marks the dialog as destroyed, which is distinct from false before any showing and
        // true after create.
        shown = null

        billing?.disconnect()
        billing = null
        dialog?.dismiss()
        dialog = null
    }

    /** Connects billing for the offer; HomeActivity calls this first and goes on when it reports true. */
    fun showOffer(callback: ((Boolean) -> Unit)) = connectBilling(callback)

    fun connectBilling(callback: ((Boolean) -> Unit)) {
        billing = BillingManager(context, activity)

        // The connection result is passed through unchanged; each call replaces billing with a new
        // manager.
        billing?.ensureConnected { result ->
            callback(result)
        }
    }

    fun cancel() {
        dialog?.cancel()
    }

    var shown: Boolean? = false
}
