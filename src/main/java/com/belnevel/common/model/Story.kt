/*
 * Holds one story record that Gson fills from snake_case JSON keys, along with an optional nested
 * User.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of a Story also serializes its user field, which works because User
 * implements Serializable as well.
 */
data class Story(
    @SerializedName("story_id")
    var storyId: String? = null,
    @SerializedName("story_user_id")
    var storyUserId: String? = null,
    @SerializedName("story_video")
    var storyVideo: String? = null,
    @SerializedName("story_image")
    var storyImage: String? = null,
    @SerializedName("story_read")
    var storyRead: Int = 0,
    @SerializedName("story_genre")
    var storyGenre: Int = 0,
    @SerializedName("story_expire")
    var storyExpire: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    var user: User? = null
) : Serializable
