/*
 * Acts as a Boolean continuation. On true it clears chatId for userId with the nullable token and
 * reports a Boolean result; on false the callback gets errorText and then onComplete.
 */
package app.session

import app.common.ResultCallback as ResultCallback2

class TokenSender(
    private val repository: MessageRepository,
    private val token: String?,
    private val userId: String,
    private val chatId: String,
    private val callback: ResultCallback2<Boolean>,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.clearChat(token, userId, chatId, callback)
        } else {
            callback.onError(errorText)
            callback.onComplete()
        }
    }
}
