/*
 * Plain model of a call chat message; every field is a nullable String, with no serialization
 * annotations.
 */
package com.belnevel.common.model

data class CallChat(
    var callChatId: String? = null,
    var callChatFrom: String? = null,
    var callChatTo: String? = null,
    var callChatBody: String? = null,
    var callChatMedia: String? = null,
    var callChatMediaUrl: String? = null,
    var callChatBodyTranslate: String? = null
)
