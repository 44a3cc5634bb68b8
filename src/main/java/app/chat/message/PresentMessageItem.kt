/*
 * Extends MessageItem with a present's URL, ID and integer value, all nullable.
 */
package app.chat.message

interface PresentMessageItem : MessageItem {

    val presentUrl: String?

    val presentId: String?

    val presentValue: Int?

}
