/*
 * Contract for starting a video call from a user, optional story, coin, user list, gender choice
 * and settings, plus error and completion callbacks.
 */
package app.video

import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.common.model.TeldaTorGender

interface VideoCallFlow {
    fun startCall(
        user: User,
        story: Story?,
        coin: Coin?,
        vrandomUsers: MutableList<User?>?,
        gender: TeldaTorGender,
        config: CallConfig?
    )

    fun onError(message: String)
    fun onComplete()
}
