/*
 * On true, calls sendImage with token and userId, and the result callback receives a nullable
 * Message. On false it reports errorText through onError, then calls onComplete.
 */
package app.session

import app.common.ResultCallback as ResultCallback2
import com.belnevel.common.model.Message

class MessageListFetcher(
    private val repository: MessageRepository,
    private val token: String,
    private val userId: String,
    private val callback: ResultCallback2<Message?>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.sendImage(token, userId, callback)
        } else {
            callback.onError(errorText)
            callback.onComplete()
        }
    }
}
