/*
 * Carries three integer counts, for messages, likes and visits, read by Gson from the keys in
 * @SerializedName; each defaults to 0 when its key is missing.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NotificationNumber(
    @SerializedName("notification_number_message") var notificationNumberMessage : Int = 0,
    @SerializedName("notification_number_like") var notificationNumberLike : Int = 0,
    @SerializedName("notification_number_visit") var notificationNumberVisit : Int = 0
) : Serializable
