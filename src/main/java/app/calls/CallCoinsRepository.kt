/*
 * Fronts a RepositoryFactory for call screens: it starts a video call invite through the feed
 * repository, pushes coin updates for the session user, and reads or sets one session flag. Each
 * method asks the factory for a repository on every call and casts it to the concrete type it
 * needs, so a factory returning another type makes the cast throw.
 */
package app.calls

import app.gift2.VideoCallRepository
import app.session.CallSession
import app.user.RepositoryFactory
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User

class CallCoinsRepository(val component: RepositoryFactory) {
    private val repositoryFactory: RepositoryFactory = component

    fun loadHistory(userId: String, callback: CallCallback) {
        val repository = repositoryFactory.newFeedRepository() as VideoCallRepository
        // The private delegate forwards every event unchanged to the caller's callback.
        val delegate = CallCallbackDelegate(callback)
        repository.inviteToVideoCall(userId, delegate)
    }

    fun updateCoins(coins: Coin) {
        val profileRepository = repositoryFactory.newProfileRepository() as CallSession
        val coinRepo = profileRepository.coinRepository
        val sessionStore = profileRepository.sessionStore
        // Coins are written against the user id held in the session store, not an id passed in by
        // the caller.
        coinRepo.updateCoins(sessionStore.userId, coins)
    }

     fun hasCameraAudioPermission(): Boolean {
        val auth = repositoryFactory.newProfileRepository() as CallSession
        return auth.sessionStore.getBoolean("logged_in_first_permission_camera_audio")
     }

    fun showLoading(){
        val auth = repositoryFactory.newProfileRepository() as CallSession
        // Writes true under the same key that hasCameraAudioPermission reads.
        auth.sessionStore.putBoolean("logged_in_first_permission_camera_audio", true)
    }
    private class CallCallbackDelegate(private val delegate: CallCallback) : CallCallback {
        override fun onCallConnected(
            user: User?,
            config: CallConfig?,
            coin: Coin?,
            io: AgoraIo?,
            historic: Historic?,
            call: Call?,
            story: Story?
        ) {
            delegate.onCallConnected(user, config, coin, io, historic, call, story)
        }

        override fun onFinished() {
            delegate.onFinished()
        }

        override fun onError(message: String) {
            delegate.onError(message)
        }

        override fun onCallRejected(vthread: Int, config: CallConfig?, coin: Coin?) {
            delegate.onCallRejected(vthread, config, coin)
        }
    }
}
