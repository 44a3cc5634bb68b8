/*
 * Holds one VIP store entry that Gson reads from JSON, taking each key from its SerializedName
 * annotation, and pairs it with the billing library's ProductDetails for that entry.
 */
package com.belnevel.common.model

import com.android.billingclient.api.ProductDetails as Product
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep null, 0 or false. productDetails has no annotation, so it matches only a key
 * spelled productDetails.
 */
data class StoreVip(

    @SerializedName("store_vip_id")
    var storeVipId: String? = null,

    @SerializedName("store_vip_headline")
    var storeVipHeadline: String? = null,

    @SerializedName("store_vip_offer")
    var storeVipOffer: String? = null,

    @SerializedName("store_vip_period")
    var storeVipPeriod: Int = 0,

    @SerializedName("store_vip_sub_period")
    var storeVipSubPeriod: String? = null,

    @SerializedName("store_vip_price")
    var storeVipPrice: String? = null,

    @SerializedName("store_vip_promotion")
    var storeVipPromotion: Boolean = false,

    var productDetails: Product? = null
): Serializable
