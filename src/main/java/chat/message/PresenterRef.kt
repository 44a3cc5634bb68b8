package chat.message

import com.belnevel.common.model.Message
import com.belnevel.message.view.MessageChatActivity
import java.lang.ref.WeakReference

/**
 * The chat presenter as a deferred message task holds it: weakly, so a task that runs after the
 * chat screen is gone keeps nothing alive.
 */
class PresenterRef(presenter: Presenter) {
    private val reference = WeakReference(presenter)

    val presenter: Presenter
        get() = reference.get() ?: throw IllegalStateException("The chat presenter is gone")

    interface Presenter {
        fun loadMessages()

        fun onMessageAdded(chat: MessageChatActivity, message: Message)
    }
}
