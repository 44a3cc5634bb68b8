/*
 * Models a reply body; Gson reads JSON type_code into typeCode, defaulting to false, 0 and null.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName

data class ResponseData(
	val success: Boolean? = false,
	val message: String? = null,
	@SerializedName("type_code")
	val typeCode: Int? = 0,
	val data: DataSuccess? = null
) {

}
