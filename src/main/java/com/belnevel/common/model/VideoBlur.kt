/*
 * Carries one Gson-mapped integer from the "vblur_status" JSON key.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class VideoBlur(
    @JsonKey("vblur_status")
    var vblurStatus:Int = 0
):Serializable
