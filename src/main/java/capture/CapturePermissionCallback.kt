package capture

import com.belnevel.R
import video.online.VideoOnlineFragment

/**
 * The camera/microphone answer of the online list (VideoOnlineFragment): a refusal explains that a
 * video call needs both; once granted the user taps the call again.
 */
class CapturePermissionCallback(private val fragment: VideoOnlineFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted && fragment.isAdded) fragment.showMessage(fragment.getString(R.string.story_permission_call))
    }
}
