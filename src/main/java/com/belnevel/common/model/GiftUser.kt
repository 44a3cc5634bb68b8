package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gift a user received, with how many of it.
 */
data class GiftUser(
    @SerializedName("gift_u_id")
    var giftUId: String? = null,
    @SerializedName("gift_u_icon")
    var giftUIcon: String? = null,
    @SerializedName("gift_u_total")
    var giftUTotal: Int? = 0
) : Serializable
