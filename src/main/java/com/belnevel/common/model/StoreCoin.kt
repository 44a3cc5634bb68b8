/*
 * Describes one coin store entry read from JSON, binding each field to a snake_case key through
 * the aliased Gson SerializedName, plus two keyless Play Billing ProductDetails slots.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2
import com.android.billingclient.api.ProductDetails as g_2

/**
 * All parameters have defaults, so missing JSON keys leave null or false; storeCoinItemPromotion
 * nests another StoreCoin from store_coin_item_offer.
 */
data class StoreCoin(
    @b_2("store_coin_id") var storeCoinId: String? = null,
    @b_2("store_coin_headline") var storeCoinHeadline: String? = null,
    @b_2("store_coin_offer") var storeCoinOffer: String? = null,
    @b_2("store_coin_icon") var storeCoinIcon: String? = null,
    @b_2("store_coin_value") var storeCoinValue: String? = null,
    @b_2("store_coin_price") var storeCoinPrice: String? = null,
    @b_2("store_coin_promotion") var storeCoinPromotion: Boolean = false,
    @b_2("store_coin_token") var storeCoinToken: String? = null,
    @b_2("store_coin_free") var storeCoinFree: String? = null,
    @b_2("store_coin_promotion_repeat") var storeCoinPromotionRepeat: Boolean = false,
    @b_2("store_coin_item_offer") var storeCoinItemPromotion: StoreCoin? = null,
    var productDetails: g_2? = null,
    var productDetailsOffer: g_2? = null

) : Serializable
