package app.chat2

enum class MessageType(val value: Int) {
    /**
     * Each type carries a fixed numeric code from 1 to 4; none uses 0.
     */
    MESSAGE_TEXT(1), MESSAGE_GIFT(2), MESSAGE_IMAGE(3), MESSAGE_AUDIO(4)
}
