/*
 * Declares three no-argument callbacks that implementers receive for chat events.
 */
package app.ui.callback

interface ChatListener {

    fun onChatOpened()

    fun onChatClosed()

    fun onChatUpdated()
}
