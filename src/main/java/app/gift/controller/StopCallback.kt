/*
 * When playback completes, notifies the controller's listener, sets state 4, stops with an empty
 * message, then releases the controller.
 */
package app.gift.controller

import com.belnevel.common.library.gift.controller.PlayerController
import media.MediaPlayer2

class StopCallback(val controller: PlayerController) : MediaPlayer2.OnCompleteListener {

    override fun onComplete() {
        controller.listener.onComplete()
        controller.state = 4
        controller.stopWithMessage(true, "")
        controller.release()
    }
}
