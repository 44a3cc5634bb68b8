/*
 * Acts as a Boolean continuation. On true it calls sendGift with token and userId, passing the
 * nullable Message result callback along; on false the callback gets errorText and then
 * onComplete.
 */
package app.session

import app.common.ResultCallback as ResultCallback2
import com.belnevel.common.model.Message

class MessageListSender(
    private val repository: MessageRepository,
    private val token: String,
    private val userId: String,
    private val callback: ResultCallback2<Message?>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.sendGift(token, userId, callback)
        } else {
            callback.onError(errorText)
            callback.onComplete()
        }
    }
}
