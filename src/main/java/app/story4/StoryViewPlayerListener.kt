package app.story4

import android.view.View
import com.belnevel.storie.view.StoryViewActivity
import com.google.android.exoplayer2.Player

/**
 * Only the playback state changes the screen; the player's other events keep Player.Listener's
 * empty defaults.
 */
class StoryViewPlayerListener(val activity: StoryViewActivity) : Player.Listener {
    /**
     * Other states are ignored, and nothing in this listener makes the thumbnail or progress
     * indicator visible again.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // 3 = player ready: hide the placeholder image and the loading indicator
        if (state == 3) {
            activity.binding.thumbnail.setVisibility(View.GONE)
            activity.binding.progressIndicator.setVisibility(View.GONE)
        }

    }
}
