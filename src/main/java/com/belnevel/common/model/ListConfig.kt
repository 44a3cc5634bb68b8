/*
 * Carries list settings parsed from JSON: a limit, an ad position and a time value.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keys absent from the JSON leave their fields at zero.
 */
data class ListConfig(
    @b_2("limit")
    var limit: Int = 0,
    @b_2("position_ad")
    var positionAd: Int = 0,
    @b_2("time")
    var time: Long = 0
) : Serializable
