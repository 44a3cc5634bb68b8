/*
 * Adds a nullable audio URL to the MessageItem fields for audio messages.
 */
package app.chat.message

interface AudioMessageItem : MessageItem {

    val audioUrl: String?

}
