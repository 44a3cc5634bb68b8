/*
 * Holds one slide's title, subtitle and icon text, which Gson fills from the keys in its
 * annotations.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field stays null when its key is missing.
 */
data class StoreVipSlide(

    @SerializedName("store_vip_slide_title")
    var storeVipSlideTitle: String? = null,

    @SerializedName("store_vip_slide_subtitle")
    var storeVipSlideSubTitle: String? = null,

    @SerializedName("store_vip_slide_icon")
    var storeVipSlideIcon: String? = null
): Serializable
