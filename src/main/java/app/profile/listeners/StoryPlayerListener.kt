/*
 * Hides the story's preview image and progress indicator once the player reports STATE_READY;
 * other playback states change nothing, and this listener never shows either view again.
 */
package app.profile.listeners

import android.view.View
import com.google.android.exoplayer2.Player
import com.belnevel.profile.profile.view.ProfileViewStoryActivity

/** Handles [Player] events for the Story Player Activity */
class StoryPlayerListener(private val activity: ProfileViewStoryActivity) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_READY) {
            activity.binding.imagePreview.visibility = View.GONE
            activity.binding.progressIndicator.visibility = View.GONE
        }
    }
}
