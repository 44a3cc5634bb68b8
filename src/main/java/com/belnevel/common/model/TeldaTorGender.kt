/*
 * Carries one Gson-mapped integer from the "vrandom_gender" JSON key.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class TeldaTorGender(
    @JsonKey("vrandom_gender")
    var vrandomGender:Int = 0
):Serializable
