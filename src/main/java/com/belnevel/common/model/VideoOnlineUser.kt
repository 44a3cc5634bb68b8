/*
 * Pairs a nullable User and Story, both null by default.
 */
package com.belnevel.common.model

import java.io.Serializable

data class VideoOnlineUser(
    var user: User? = null,
    var story: Story? = null
):Serializable
