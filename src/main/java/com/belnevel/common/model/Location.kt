/*
 * Holds a place parsed from JSON: city, state and country names with their codes, plus
 * coordinates.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * Missing coordinates stay 0.0, which is indistinguishable from a real zero latitude or longitude.
 */
data class Location(
    @b_2("city")
    var city: String? = null,
    @b_2("state")
    var state: String? = null,
    @b_2("state_code")
    var state_code: String? = null,
    @b_2("country")
    var country: String? = null,
    @b_2("country_code")
    var country_code: String? = null,
    @b_2("latitude")
    var latitude: Double = 0.0,
    @b_2("longitude")
    var longitude: Double = 0.0
) : Serializable
