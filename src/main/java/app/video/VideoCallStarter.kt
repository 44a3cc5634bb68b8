/*
 * Decorates a VideoCallFlow: before passing a call start on, it hands the story, settings and coin
 * to the tracker and maps the gender code to a filter name; error and completion pass straight
 * through.
 */
package app.video

import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.TeldaTorGender

class VideoCallStarter(val tracker: VideoCallTracker, val flow: VideoCallFlow) : VideoCallFlow {
    override fun startCall(
        user: User,
        story: Story?,
        coin: Coin?,
        vrandomUsers: MutableList<User?>?,
        gender: TeldaTorGender,
        config: CallConfig?
    ) {
        tracker.applyStory(story)
        tracker.applyCallConfig(config)
        tracker.applyCoin(coin)
        // Codes 0, 1 and 2 pick BOTH, MEN and WOMEN; any other code sets no filter, yet the call
        // still starts.
        when (gender.vrandomGender) {
            0 -> tracker.setGenderFilter("BOTH")
            1 -> tracker.setGenderFilter("MEN")
            2 -> tracker.setGenderFilter("WOMEN")
        }
        flow.startCall(user, story, coin, vrandomUsers, gender, config)
    }

    override fun onError(message: String) {
        flow.onError(message)
    }

    override fun onComplete() {
        flow.onComplete()
    }
}
