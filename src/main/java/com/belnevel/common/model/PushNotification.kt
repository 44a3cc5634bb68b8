/*
 * Carries a push notification's data: five JSON-mapped strings and optional linked records such as
 * a user, message or call, all nullable and null by default, and Java-serializable.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PushNotification(
	@SerializedName("id")
	var id: String? = null,
	@SerializedName("title")
	var title: String? = null,
	@SerializedName("description")
	var description: String? = null,
	@SerializedName("icon")
	var icon: String? = null,
	@SerializedName("image")
	var image: String? = null,
	var user: User? = null,
	var message: Message? = null,
	var visit: Visit? = null,
	var historic: Historic? = null,
	var like: Like? = null,
	var call: Call? = null
) : Serializable {

}
