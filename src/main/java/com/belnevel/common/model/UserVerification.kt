/*
 * Gson maps a JSON verification record here; missing keys leave null strings and zero integers.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class UserVerification(
    @JsonKey("id")
    var id:String? = null,

    @JsonKey("media")
    var media:String? = null,

    @JsonKey("type")
    var type:Int = 0,

    @JsonKey("status")
    var status:Int = 0
):Serializable
