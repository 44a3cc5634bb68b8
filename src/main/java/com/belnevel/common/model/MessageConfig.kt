/*
 * Holds chat settings that Gson parses from snake_case keys, and being Serializable lets it go
 * wherever Java serialization is used.
 */
package com.belnevel.common.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

data class MessageConfig(
    @b_2("audio_enabled")
    var audioEnabled: Boolean = false,

    @b_2("image_enabled")
    var imageEnabled: Boolean = false,

    @b_2("message_count_from")
    var messageCountFrom: Int = 0,

    @b_2("message_count_to")
    var messageCountTo: Int = 0,

    @b_2("message_limit_init")
    var messageLimitInit: Int = 0,

    @b_2("message_last_time_ms")
    var messageLastTimeMs: Long = 0,

        @b_2("aa_enabled")
    var adEnabled: Boolean = true) : Serializable
