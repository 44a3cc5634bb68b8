package app.videochat

import android.view.View
import com.google.android.exoplayer2.Player

/**
 * Player listener for TeldaTorFoundFragment. Only the playback state callback does any work.
 */
class TeldaTorPlayerListener(private val fragment: TeldaTorFoundFragment) :
    Player.Listener {

    /**
     * binding is null once the view is destroyed, so the safe calls skip the update instead of
     * failing.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // state 3: the player is ready, so the thumbnail is hidden
        if (state == 3) {
            fragment.binding?.teldaTorFoundImgThumb?.visibility = View.GONE
        }
    }
}
