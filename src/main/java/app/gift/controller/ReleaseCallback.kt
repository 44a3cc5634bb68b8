/*
 * Relays each buffering event from the media player to the controller's listener.
 */
package app.gift.controller

import com.belnevel.common.library.gift.controller.PlayerController
import media.MediaPlayer2

class ReleaseCallback(val controller: PlayerController) : MediaPlayer2.OnBufferingListener {

    override fun onBuffering() = controller.listener.onBuffering()
}
