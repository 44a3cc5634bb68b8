/*
 * On true, fetches messages with the nullable pages value into the callback; on false, reports
 * errorText to the callback and then calls onComplete.
 */
package app.session

import app.messaging.MessageListCallback

class CountSender(
    private val repository: MessageRepository,
    private val pages: Int?,
    private val callback: MessageListCallback,
    private val errorText: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.fetchMessages(pages, callback)
        } else {
            callback.onError(errorText)
            callback.onComplete()
        }
    }
}
