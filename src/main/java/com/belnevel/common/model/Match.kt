/*
 * Gson model of one match record; the aliased SerializedName annotation maps each snake_case JSON
 * key to a property.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every parameter has a default, so missing keys leave null or 0; user has no annotation and binds
 * to the key "user".
 */
data class Match(
    @b_2("match_id")
    val matchId: String? = null,

    @b_2("match_user_id")
    val matchUserId: String? = null,

    @b_2("match_matched")
    val matchMatched: String? = null,

    @b_2("match_read")
    var matchRead: Int = 0,

    @b_2("match_status")
    var matchStatus: Int = 0,

    @b_2("created_at")
    var createdAt: String? = null,

    @b_2("match_created_offset")
    var matchCreatedOffset: String? = null,

    val user: User? = null
)
