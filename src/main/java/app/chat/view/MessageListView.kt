/*
 * Plain contract for a message list: replace or add messages, show errors, toggle enabled and
 * loading, dismiss, pause.
 */
package app.chat.view

import com.belnevel.common.model.Message

interface MessageListView {
    fun setEnabledState(value: Boolean)
    fun showMessageList(messages: List<Message>)
    fun addMessages(messages: List<Message>)
    fun showError(errorMessage: String)
    fun setLoadingState(value: Boolean)
    fun dismiss()
    fun pause()
}
