package support

import base.ResultCallback2
import app.help.HelpRepository
import com.belnevel.R
import com.belnevel.help.view.HelpActivity

/**
 * The help screen's presenter: sends the user's message to support (help/save); an empty message
 * is refused before any request.
 */
class HelpPresenter(private var view: HelpActivity?, private val repository: HelpRepository) {

    fun sendMessage(message: String) {
        if (message.isBlank()) {
            view?.showMessageError(R.string.help_message_empty)
            return
        }
        view?.showMessageError(null)
        view?.showLoading(true)
        repository.sendHelpMessage(message.trim(), TYPE_HELP, object : ResultCallback2<Boolean> {
            override fun onSuccess(result: Boolean) {
                if (result) view?.showSent()
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onCancel() {
                view?.showLoading(false)
            }
        })
    }

    fun onDestroy() {
        view = null
    }

    companion object {
        /** The kind of message sent from the help screen. */
        const val TYPE_HELP = 1
    }
}
