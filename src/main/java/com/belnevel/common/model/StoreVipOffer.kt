/*
 * Describes a VIP offer that Gson parses from the keys in its SerializedName annotations,
 * including a nested list of StoreVipSlide items read from store_vips_slide.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because all parameters have defaults, instances can start from the no-argument constructor.
 * storeVipsSlide is a val and stays null when the JSON lacks that key.
 */
data class StoreVipOffer(

    @SerializedName("store_vip_offer_id")
    var storeVipOfferId: String? = null,

    @SerializedName("store_vip_offer_title")
    var storeVipOfferTitle: String? = null,

    @SerializedName("store_vip_offer_headline")
    var storeVipOfferHeadline: String? = null,

    @SerializedName("store_vip_offer_icon")
    var storeVipOfferIcon: String? = null,

    @SerializedName("store_vip_offer_period")
    var storeVipOfferPeriod: Int = 0,

    @SerializedName("store_vip_offer_is_test_free")
    var storeVipOfferIsTestFree: Boolean = false,

    @SerializedName("store_vip_offer_sub_period")
    var storeVipOfferSubPeriod: String? = null,

    @SerializedName("store_vips_slide")
    val storeVipsSlide: List<StoreVipSlide>? = null
): Serializable
