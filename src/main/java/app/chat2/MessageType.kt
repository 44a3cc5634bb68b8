/*
 * Gives each chat message kind a fixed integer code, numbered one through four.
 */
package app.chat2

enum class MessageType(val value: Int) {
    TEXT(1), PRESENT(2), IMAGE(3), AUDIO(4)
}
