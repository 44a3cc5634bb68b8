/*
 * Holds one user's search preferences as a Gson-mapped, Java-serializable record: genre, an age
 * range, a place with text fields and coordinates, a kilometer value and a my-country value, all
 * keyed by snake_case JSON names.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Unlike the text fields, the number fields are non-null and default to 0 or 0.0. So a record with
 * no data reads as age range 0 to 0 and coordinates 0.0, 0.0, never as null.
 */
data class Preference(
     @SerializedName("preference_id")
    var preferenceId: String? = null,

    @SerializedName("preference_user_id")
    var preferenceUserId: String? = null,

    @SerializedName("preference_genre")
    var preferenceGenre: Int = 0,

    @SerializedName("preference_age_of")
    var preferenceAgeOf: Int = 0,

    @SerializedName("preference_age_up_to")
    var preferenceAgeUpTo: Int = 0,

    @SerializedName("preference_city")
    var preferenceCity: String? = null,

    @SerializedName("preference_state")
    var preferenceState: String? = null,

    @SerializedName("preference_country")
    var preferenceCountry: String? = null,

    @SerializedName("preference_country_code")
    var preferenceCountryCode: String? = null,

    @SerializedName("preference_latitude")
    var preferenceLatitude: Double = 0.0,

    @SerializedName("preference_longitude")
    var preferenceLongitude: Double = 0.0,

    @SerializedName("preference_kilometer")
    var preferenceKilometer: Int = 0,

    @SerializedName("preference_my_country")
    var preferenceMyCountry: Int = 0,

    @SerializedName("created_at")
    var createdAt: String? = null
) : Serializable
