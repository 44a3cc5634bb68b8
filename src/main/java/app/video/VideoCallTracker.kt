/*
 * Receives the call's settings, gender filter, story and coin before a call, and loads a user
 * through a typed Callback.
 */
package app.video

import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

interface VideoCallTracker {
    fun applyCallConfig(config: CallConfig?)
    fun setGenderFilter(genderConstant: String?)
    fun applyStory(story: Story?)
    fun applyCoin(coin: Coin?)
    fun loadUser(callback: Callback<User>)
}
