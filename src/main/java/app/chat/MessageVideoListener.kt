package app.chat

import app.callbacks.FilterListener
import com.belnevel.message.view.MessageChatActivity
import app.display.ScaleMode

/**
 * Chat-screen FilterListener whose three callbacks have empty bodies, so any event sent here has
 * no effect.
 */
class MessageVideoListener(val activity: MessageChatActivity) : FilterListener {

    override fun onLoading() {

    }

    override fun onFinished() {

    }

    override fun onPreferenceSelected(videoWidth: Int, videoHeight: Int, scaleType: ScaleMode) {

    }
}
