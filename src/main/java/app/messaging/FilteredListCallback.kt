package app.messaging

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Message

/**
 * Wraps a list callback and also passes loaded messages to the handler when filtering is off.
 */
class FilteredListCallback(
    private val filterEnabled: Boolean?,
    private val handler: MessageCallbacks,
    private val delegate: MessageListCallback
) : MessageListCallback {

    override fun onMessagesReady(messages: List<Message>?, config: ListConfig?) {
        // Explicit false check: a null flag, like true, skips the handler. The delegate is always
        // called afterwards.
        if (filterEnabled == false) {
            handler.onMessagesLoaded(messages)
        }
        delegate.onMessagesReady(messages, config)
    }

    override fun showProgress(percent: Int) = delegate.showProgress(percent)
    override fun showError(message: String) = delegate.showError(message)
    override fun hideProgress() = delegate.hideProgress()
    override fun showMessage(message: String?) = delegate.showMessage(message)
    override fun onRetry() = delegate.onRetry()
}
