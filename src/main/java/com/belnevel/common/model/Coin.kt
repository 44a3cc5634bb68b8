package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's coin balance.
 */
data class Coin(
    @SerializedName("coin_qt")
    var coinQt: Int? = 0
) : Serializable
