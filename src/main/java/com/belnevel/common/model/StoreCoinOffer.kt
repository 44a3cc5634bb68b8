/*
 * Describes one coin offer read from JSON: six nullable strings, each bound to a
 * store_coin_offer-prefixed key by the aliased Gson SerializedName and left null when its key is
 * absent.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

data class StoreCoinOffer(
    @b_2("store_coin_offer_id") var storeCoinOfferId: String? = null,
    @b_2("store_coin_offer_headline") var storeCoinOfferHeadline: String? = null,
    @b_2("store_coin_offer_icon") var storeCoinOfferIcon: String? =null,
    @b_2("store_coin_offer_value") var storeCoinOfferValue: String? = null,
    @b_2("store_coin_offer_price") var storeCoinOfferPrice: String? = null,
    @b_2("store_coin_offer_id_offer") var storeCoinOfferIdOffer: String? = null
) : Serializable
