/*
 * Holds a token response that Gson reads from the access_token, token_type and expires_in keys.
 */
package com.belnevel.common.model

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("access_token")
    var accessToken: String? = null,
    @SerializedName("token_type")
    var tokenType: String? = null,
    @SerializedName("expires_in")
    var expiresIn: Int? = 0
)
