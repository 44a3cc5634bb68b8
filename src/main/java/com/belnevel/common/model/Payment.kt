/*
 * Stores one purchase record that Gson fills from snake_case JSON keys. It keeps the parsed
 * purchase fields alongside the raw purchase JSON text in paymentOriginalJson, and Serializable
 * lets the whole object be passed as one value.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Purchase state is held as an Int and purchase time as a String, as the JSON gives them; missing
 * keys leave null strings, 0 and false.
 */
data class Payment(
    @SerializedName("payment_id") var paymentId: String? = null,
    @SerializedName("payment_product_id") var paymentProductId: String? = null,
    @SerializedName("payment_type") var paymentType: String? = null,
    @SerializedName("payment_package_name") var paymentPackageName: String? = null,
    @SerializedName("payment_order_id") var paymentOrderId: String? = null,
    @SerializedName("payment_purchase_token") var paymentPurchaseToken: String? = null,
    @SerializedName("payment_purchase_state") var paymentPurchaseState: Int = 0,
    @SerializedName("payment_currency_type") var paymentCurrencyType: String? = null,
    @SerializedName("payment_price_formatted") var paymentPriceFormatted: String? = null,
    @SerializedName("payment_purchase_time") var paymentPurchaseTime: String? = null,
    @SerializedName("payment_auto_renewing") var paymentAutoRenewing: Boolean = false,
    @SerializedName("payment_acknowledged") var paymentAcknowledged: Boolean = false,
    @SerializedName("payment_original_json") var paymentOriginalJson: String? = null,
    @SerializedName("created_at") var createdAt: String? = null
) : Serializable
