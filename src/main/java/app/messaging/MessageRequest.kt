/*
 * Holds the fields of one message request, and Gson maps each field to the snake_case JSON key
 * named in its aliased SerializedName annotation. Every field defaults to null except the offset,
 * which starts at 0.
 */
package app.messaging

import com.google.gson.annotations.SerializedName as FieldName

data class MessageRequest(
    @FieldName("message_id")
    var messageId: String? = null,
    @FieldName("message_from")
    var messageFrom: String? = null,
    @FieldName("message_to")
    var messageTo: String? = null,
    @FieldName("message_body")
    var messageBody: String? = null,
    @FieldName("message_media")
    var messageMedia: String? = null,
    @FieldName("message_last_date")
    var messageLastDate: String? = null,
    @FieldName("message_offset")
    var messageOffset: Int? = 0
)
