/*
 * Serializable Gson model of one block record with two direction flags and an optional nested
 * User; ids and times stay raw strings.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Block(
    @SerializedName("block_id")
    var blockId: String? = null,
    @SerializedName("block_user_id")
    var blockUserId: String? = null,
    @SerializedName("block_blocked")
    var blockBlocked: Boolean = false,
    @SerializedName("block_blocked_me")
    var blockBlockedMe: Boolean = false,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("block_created_offset")
    var blockCreatedOffset: String? = null,
    var user: User? = null
): Serializable
