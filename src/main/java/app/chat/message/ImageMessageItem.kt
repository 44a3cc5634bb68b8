/*
 * Extends MessageItem with a nullable image URL and URI, a camera flag and a getter for a preview
 * flag.
 */
package app.chat.message

interface ImageMessageItem : MessageItem {

    val imageUrl: String?

    val imageUri: String?

    val isCamera: Boolean?

    fun getIsPreview(): Boolean?
}
