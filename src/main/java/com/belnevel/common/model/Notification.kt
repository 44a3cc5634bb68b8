/*
 * Holds one notification record whose fields Gson fills from snake_case JSON keys named in
 * @SerializedName, so renaming a Kotlin property leaves the JSON format unchanged.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON keep 0 for the five Int fields and
 * null for the strings.
 */
data class Notification(
    @SerializedName("notification_id") var notificationId: String? = null,
    @SerializedName("notification_user_id") var notificationUserId: String? = null,
    @SerializedName("notification_message") var notificationMessage: Int = 0,
    @SerializedName("notification_visit") var notificationVisit: Int = 0,
    @SerializedName("notification_like") var notificationLike: Int = 0,
    @SerializedName("notification_call") var notificationCall: Int = 0,
    @SerializedName("notification_sound") var notificationSound: Int = 0,
    @SerializedName("created_at") var createdAt: String? = null
) : Serializable
