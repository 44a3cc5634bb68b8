package app.chat.message

interface ImageMessageItem : MessageItem {

    val imageUrl: String?

    val imageUri: String?

    fun getIsPreview(): Boolean?
}
