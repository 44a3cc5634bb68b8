package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A gift from the store: its price in coins and its picture.
 */
data class Gift(
    @SerializedName("gift_id")
    var giftId: String? = null,
    @SerializedName("gift_icon")
    var giftIcon: String? = null,
    @SerializedName("gift_url")
    var giftUrl: String? = null,
    @SerializedName("gift_value")
    var giftValue: Int? = 0
) : Serializable
