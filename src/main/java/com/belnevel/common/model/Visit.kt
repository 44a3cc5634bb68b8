/*
 * Holds one visit record that Gson maps from the JSON keys named in the b_2 annotations; user has
 * no annotation, so Gson matches it by its field name.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class Visit(

    @field:b_2("visit_id")
    var visitId: String? = null,

    @field:b_2("visit_user_id")
    var visitUserId: String? = null,

    @field:b_2("visit_visible")
    var visitVisible: Boolean = false,

    @field:b_2("visit_visible_time")
    var visitVisibleTime: Int = 0,

    @field:b_2("created_at")
    var createdAt: String? = null,

    @field:b_2("visit_created_offset")
    var visitCreatedOffset: String? = null,

    var user: User? = null

) : Serializable
