/*
 * Serializable Gson model of a call invitation: ids, type and creation time kept as raw strings,
 * plus an optional User read from the key "user".
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Call(
    @SerializedName("call_message_id")
    var callMessageId: String? = null,
    @SerializedName("call_user_id")
    var callUserId: String? = null,
    @SerializedName("call_invitation_user_id")
    var callInvitationUserId: String? = null,
    @SerializedName("call_invitation_type")
    var callInvitationType: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    var user: User? = null
): Serializable
