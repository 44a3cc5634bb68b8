/*
 * On true, deletes the given message through the repository, which reports a Boolean outcome to
 * the callback; on false, it passes errorText to onError and then calls onComplete.
 */
package app.session

import app.common.ResultCallback as ResultCallback2
import com.belnevel.common.model.Message

class MessageSender(
    private val repository: MessageRepository,
    private val message: Message,
    private val callback: ResultCallback2<Boolean>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.deleteMessage(message, callback)
        } else {
            callback.onError(errorText)
            callback.onComplete()
        }
    }
}
