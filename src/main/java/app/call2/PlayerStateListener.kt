/*
 * Hides the invitation preview image once the player reports STATE_READY; all other playback
 * states leave it as it is.
 */
package app.call2

import android.view.View
import com.google.android.exoplayer2.Player

class PlayerStateListener(private val fragment: VideoCallInvitationFragment) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_READY) fragment.binding?.imagePreview?.visibility = View.GONE
    }
}
