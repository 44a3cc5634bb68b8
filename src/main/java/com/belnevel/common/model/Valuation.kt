/*
 * Gson fills each field from the snake_case key in its annotation; absent keys keep the defaults
 * 0, false or null.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class Valuation(
    @JsonKey("valuation_id")
    var valuationId:String? = null,

    @JsonKey("valuation_user_id")
    var valuationUserId:String? = null,

    @JsonKey("valuation_status")
    var valuationStatus:Int = 0,

    @JsonKey("valuation_version")
    var valuationVersion:Int = 0,

    @JsonKey("valuation_time_fade_in")
    var valuationTimeFadeIn:Int = 0,

    @JsonKey("valuation_time_fade_out")
    var valuationTimeFadeOut:Int = 0,

    @JsonKey("valuation_reevaluate")
    var valuationReevaluate:Boolean = false,

    @JsonKey("created_at")
    var createdAt:String? = null

):Serializable
