/*
 * Declares the view contract told when an action targets a message, which may be null, at a given
 * position.
 */
package app.messaging

import com.belnevel.common.model.Message
import app.common.BaseView

interface MessageActionView : BaseView {
    override fun onComplete()

    override fun onError(message: String)

    fun onMessageAction(message: Message?, position: Int)
}
