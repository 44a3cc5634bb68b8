/*
 * Acts as a Boolean continuation. On true it loads the conversation between userId and partnerId,
 * handing the nullable token, chatId and page through to fetchChat; on false the view gets
 * errorText and then onComplete.
 */
package app.session

import app.messaging.ConversationView

class ItemRequestSender(
    private val repository: MessageRepository,
    private val token: String?,
    private val userId: String,
    private val partnerId: String,
    private val chatId: String?,
    private val page: Int?,
    private val callback: ConversationView,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.fetchChat(token, userId, partnerId, chatId, page, callback)
        } else {
            callback.onError(errorText)
            callback.onComplete()
        }
    }
}
