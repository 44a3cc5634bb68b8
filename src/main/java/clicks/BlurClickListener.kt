package clicks

import android.view.View
import app.call2.VideoCallTalkingFragment

/**
 * The blur's button: the user lifts the blur over the other user's video by hand. The int is the
 * dispatch tag the fragment passes.
 */
class BlurClickListener(private val fragment: VideoCallTalkingFragment, private val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.isBlurApplied = false
        fragment.binding?.viewBlur?.visibility = View.GONE
        fragment.binding?.viewBlurTitle?.visibility = View.GONE
    }
}
