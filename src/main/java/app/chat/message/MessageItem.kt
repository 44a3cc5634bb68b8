/*
 * Describes one chat message as nullable string fields plus two non-null Int fields, messageRead
 * and isSendStatus; the image, audio and present items extend it.
 */
package app.chat.message

interface MessageItem {

    val messageId: String?

    val messageSendId: String?

    val messageFrom: String?

    val messageTo: String?

    val messageMedia: String?

    val messageBody: String?

    val messageCreatedOffset: String?

    val messageRead: Int

    val isSendStatus: Int

    val messageMediaAudioDuration: String?

    val createdAt: String?

}
