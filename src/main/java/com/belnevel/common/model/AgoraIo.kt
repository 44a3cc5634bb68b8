/*
 * Serializable Gson model of a channel name and two tokens, read from snake_case JSON keys; every
 * field may be null.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgoraIo(
    @SerializedName("channel_name")
    var channelName: String? = null,
    @SerializedName("token_mm")
    var tokenMm: String? = null,
    @SerializedName("token_cc")
    var tokenCc: String? = null
) : Serializable
