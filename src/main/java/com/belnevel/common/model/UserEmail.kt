/*
 * Maps a JSON user-email record through Gson; absent keys leave null strings and a zero status.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class UserEmail(
    @JsonKey("user_id")
    var userId:String? = null,

    @JsonKey("email")
    var email:String? = null,

    @JsonKey("status")
    var status:Int = 0,
):Serializable
