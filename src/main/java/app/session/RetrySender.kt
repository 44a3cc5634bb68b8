/*
 * Acts as the continuation LoginCallback builds when the session was not refreshed. On true it
 * resends message via sendAudio with token and errorText; on false it shows errorMessage instead
 * of errorText, then completes.
 */
package app.session

import app.messaging.MessageActionView

class RetrySender(
    private val repository: MessageRepository,
    private val message: String,
    private val token: String,
    private val errorText: String,
    private val callback: MessageActionView,
    private val errorMessage: String,
) : Function1<Boolean, Unit> {
    override fun invoke(bullet: Boolean) {
        if (bullet) {
            repository.sendAudio(message, token, errorText, callback)
        } else {
            callback.onError(errorMessage)
            callback.onComplete()
        }
    }
}
