/*
 * Holds one like record read from JSON; Gson's SerializedName, imported as b_2, maps each
 * snake_case key to its property.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

/**
 * The user property has no annotation, so its JSON key is its own name, and defaults on every
 * field give a no-argument constructor.
 */
data class Like(
    @b_2("like_id")
    var likeId: String? = null,
    @b_2("like_user_id")
    var likeUserId: String? = null,
    @b_2("like_liked")
    var likeLiked: Boolean = false,
    @b_2("like_visible")
    var likeVisible: Boolean = false,
    @b_2("like_visible_time")
    var likeVisibleTime: Int = 0,
    @b_2("created_at")
    var createdAt: String? = null,
    @b_2("like_created_offset")
    var likeCreatedOffset: String? = null,
    var user: User? = null
) : Serializable
