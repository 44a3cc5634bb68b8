/*
 * Uses the same id, media and type keys as UserVerification, but has no status field.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class UserVerificationConfig(
    @JsonKey("id")
    var id:String? = null,

    @JsonKey("media")
    var media:String? = null,

    @JsonKey("type")
    var type:Int = 0,
):Serializable
