package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One call in the call history: its type (1 incoming, 2 missed, 3 outgoing, 4 rejected, 5 random)
 * and its length in seconds.
 */
data class Historic(
    @SerializedName("historic_id")
    var historicId: String? = null,
    @SerializedName("historic_id_offset")
    var historicIdOffset: String? = null,
    @SerializedName("historic_call_time")
    var historicCallTime: Int = 0,
    @SerializedName("historic_call_type")
    var historicCallType: Int = 0,
    @SerializedName("created_at")
    var createdAt: String? = null,
    var user: User? = null
) : Serializable
