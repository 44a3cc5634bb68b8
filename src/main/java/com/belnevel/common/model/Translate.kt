/*
 * Holds one translation record read by Gson; all fields are read-only nullable Strings, and each
 * defaults to null when its key is absent.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName

data class Translate(
    @SerializedName("translate_id")
    val translateId: String? = null,
    @SerializedName("translate_message")
    val translateMessage: String? = null,
    @SerializedName("translate_original")
    val translateOriginal: String? = null,
    @SerializedName("translate_language")
    val translateLanguage: String? = null
)
