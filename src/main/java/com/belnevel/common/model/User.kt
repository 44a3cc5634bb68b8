/*
 * Describes a user profile that Gson maps from snake_case JSON keys, and that can be nested in
 * Story and carried with it through Java serialization.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses; keys
 * missing from the JSON leave their fields at null, 0 or false.
 */
data class User(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("user_email")
    var userEmail: String? = null,
    @SerializedName("user_thumb")
    var userThumb: String? = null,
    @SerializedName("user_age")
    var userAge: Int = 0,
    @SerializedName("user_city")
    var userCity: String? = null,
    @SerializedName("user_state")
    var userState: String? = null,
    @SerializedName("user_country")
    var userCountry: String? = null,
    @SerializedName("user_genre")
    var userGenre: Int = 0,
    @SerializedName("user_level")
    var userLevel: Int = 0,
    @SerializedName("user_language")
    var userLanguage: String? = null,
    @SerializedName("user_verified")
    var userVerified: Boolean = false,
    @SerializedName("user_online")
    var userOnline: Boolean = false,
    @SerializedName("user_video_online_status")
    var userVideoOnlineStatus: Int = 0
) : Serializable
