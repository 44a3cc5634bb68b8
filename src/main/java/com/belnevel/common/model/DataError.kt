package com.belnevel.common.model

/**
 * The data of an error reply; the token, when the server renews it.
 */
data class DataError(
    val token: Token? = null
)
