/*
 * Holds one photo record as read from or written to JSON with Gson, with each property mapped to
 * its snake_case key by its annotation. It can also be saved or passed with Java serialization.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also builds a no-argument constructor and keys missing
 * from the JSON keep these defaults.
 */
data class Photo(

    @SerializedName("photo_id")
    var photoId: String? = null,

    @SerializedName("photo_user_id")
    var photoUserId: String? = null,

    @SerializedName("photo_name")
    var photoName: String? = null,

    @SerializedName("photo_image")
    var photoImage: String? = null,

    @SerializedName("photo_main")
    var photoMain: Int? = 0,

    @SerializedName("photo_genre")
    var photoGenre: Int? = 0,

    @SerializedName("photo_read")
    var photoRead: Int? = 0,

    @SerializedName("created_at")
    var createdAt: String? = null
) : Serializable
