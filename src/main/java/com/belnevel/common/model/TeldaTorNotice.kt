/*
 * Holds a title and description mapped from JSON by Gson; both stay null when absent.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as b_2

import java.io.Serializable

data class TeldaTorNotice(
    @b_2("title")
    var title: String? = null,

    @b_2("description")
    var description: String? = null
) : Serializable
