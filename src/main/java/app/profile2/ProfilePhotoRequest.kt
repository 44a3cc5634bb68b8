/*
 * Request body for a profile photo whose properties Gson maps to the JSON keys named in the
 * annotations; every field is optional, and main defaults to 0 rather than null.
 */
package app.profile2

import com.google.gson.annotations.SerializedName as b_2

data class ProfilePhotoRequest(
    @field:b_2(value = "user_id")
    var userId: String? = null,

    @field:b_2(value = "image")
    var image: String? = null,

    @field:b_2(value = "image_path")
    var imagePath: String? = null,

    @field:b_2(value = "source")
    var source: String? = null,

    @field:b_2(value = "main")
    var main: Int? = 0
)
