/*
 * Acts as a Boolean continuation. On true it fetches the last chat for userId and chatId, passing
 * count and the nullable token and partnerId, with the message list view as callback; on false the
 * view shows errorText and then completes.
 */
package app.session

import app.messaging.MessageListView

class AmountSender(
    private val repository: MessageRepository,
    private val token: String?,
    private val userId: String,
    private val chatId: String,
    private val count: Int,
    private val partnerId: String?,
    private val callback: MessageListView,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.fetchLastChat(token, userId, chatId, count, partnerId, callback)
        } else {
            callback.onError(errorText)
            callback.onComplete()
        }
    }
}
