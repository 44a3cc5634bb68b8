package app.chat.message

interface PresentMessageItem : MessageItem {

    val presentUrl: String?

}
