/*
 * Models an error reply that can fill itself from an OkHttp body: Gson builds a temporary
 * instance, then its four fields are copied into this one.
 */
package com.belnevel.common.model

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.ResponseBody

data class ResponseError(
	var success: Boolean? = false,
	var message: String? = null,
	@SerializedName("type_code")
	var typeCode: Int? = 0,
	var data: DataError? = null
) {
    private val TAG = ResponseError::class.java.simpleName

    // Parses an error response body into this instance's fields.
    constructor(response: ResponseBody) : this() {
        try {
            val gson = Gson()
            // Consumes the body's one-shot stream, so the body cannot be read again afterwards.
            val mError = gson.fromJson(response.charStream(), ResponseError::class.java)
            this.success = mError.success
            this.message = mError.message
            this.typeCode = mError.typeCode
            this.data = mError.data
        } catch (e: Exception) {
            // Any parse failure is only logged, so the instance keeps its defaults false, null, 0
            // and null.
            Log.e(ResponseError::class.java.name, e.message.toString())
        }
    }
}
