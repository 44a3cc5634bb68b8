/*
 * Holds a date and delay as raw strings mapped from JSON by Gson, and is Java-Serializable.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class PushNotificationConfig(
    @b_2("date")
    var date: String? = null,

    @b_2("delay")
    var delay: String? = null
) : Serializable
