/*
 * On creation it hands the intent's call data to CallPresenter, registers itself as RtmManager's
 * call listener, raises FeatureFlags.isCallStarting and adds the invitation fragment. RTM
 * invitation callbacks and the presenter's StoreView answers are forwarded to the listeners the
 * fragments hold here, or they drive the screen. Each accept path goes through showTalking, which
 * swaps in the talking fragment once and switches the flags to isCallOngoing. Refusals,
 * cancellations and failures finish the activity. onDestroy clears both flags and the static
 * listener, so they are reset however the screen ends.
 */
package com.belnevel.video.call.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.call.CallPresenter
import app.call2.VideoCallInvitationFragment
import app.call2.VideoCallTalkingFragment
import app.calls.CallCoinsRepository
import app.coins2.StoreCoinRepository
import app.data.DataSourceFactory
import app.helper.ContextWrapperHelper
import app.home2.HomeRepository
import app.rtm.RtmManager
import app.user.RepositoryFactory
import app.user.UserUpdateService
import app.view.MainView
import app.view.StoreView
import calls.RemoteInvitationListener
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.StoreCoin
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import flags.FeatureFlags
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import listeners.CallStateListener
import listeners.RtmCallListener
import listeners.RtmListener
import listeners.StoreListener

/**
 * The 1-to-1 call host. Started by ActivityUiKt.startVideoCall with the key_video_call_* extras
 * ("call_invitation": outgoing) or by HomeActivity's invitation handler with "call_received" and
 * the invitation's JSON content (incoming). Its presenter (app.call.CallPresenter) holds the call's
 * state for both fragments: VideoCallInvitationFragment rings and sends or answers the RTM
 * invitation, VideoCallTalkingFragment runs the call once it is accepted.
 */
class VideoCallActivity : AppCompatActivity(), RemoteInvitationListener, RtmListener, StoreView {

    companion object {
        const val INIT_FLAG = 0
        const val DEFAULT_STATE = 0
        /**
         * Intent extra naming the direction, "call_invitation" or "call_received"; any other
         * value, or none, finishes the screen at once.
         */
        const val KEY_TYPE = "key_video_call_invitation_received"
    }

    /**
     * Receives the presenter's store coin list and loading state; while it is null, those answers
     * are dropped.
     */
    @JvmField
    var storeListener: StoreListener? = null
    /**
     * Set to false when the call is accepted, refused or fails.
     */
    var isCallInvitationActive = false

    lateinit var presenter: MainView

    /** The invitation screen: told when the received call is confirmed (onCallStarted). */
    var fragment: RtmListener? = null
    /** The invitation screen's progress overlay (onResult) while a request runs. */
    var callStateListener: CallStateListener? = null
    /** The running call screen. */
    var talkingListener: RtmCallListener? = null

    var callType: String? = null
    var coinBalance: Int? = null
    /**
     * Makes showTalking run once, since onCallEnded, onLocalInvitationAccepted and
     * onRemoteInvitationAccepted all lead to it.
     */
    private var talking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_call)
        callType = intent.getStringExtra(KEY_TYPE)
        // One session helper is shared by all four repositories.
        val session = ContextWrapperHelper(this, 4)
        presenter = CallPresenter(
            this,
            CallCoinsRepository(RepositoryFactory(session)),
            HomeRepository(session),
            UserUpdateService(RepositoryFactory(session)),
            StoreCoinRepository(DataSourceFactory(session))
        )
        presenter.hideProgress()
        when (callType) {
            "call_invitation" -> {
                // as? yields null when an extra is missing or of another type, and the presenter
                // is then given that null.
                presenter.showUser(intent.getSerializableExtra("key_video_call_user") as? User)
                presenter.setCallConfig(intent.getSerializableExtra("key_video_call_call_config") as? CallConfig)
                presenter.setAgoraIo(intent.getSerializableExtra("key_video_call_agora_io") as? AgoraIo)
                presenter.setHistoric(intent.getSerializableExtra("key_video_call_historic") as? Historic)
                presenter.setCoin(intent.getSerializableExtra("key_video_call_coin") as? Coin)
                presenter.showCall(intent.getSerializableExtra("key_video_call_call") as? Call)
                presenter.showStory(intent.getSerializableExtra("key_video_call_story") as? Story)
            }
            "call_received" -> presenter.setToken(intent.getStringExtra("key_video_call_received_content"))
            else -> {
                // Returning here, before RtmManager and FeatureFlags are touched, leaves only
                // onDestroy's resets to run.
                finish()
                return
            }
        }
        // A static hook: onDestroy clears it only if it still points here, so a later call screen
        // keeps its own registration.
        RtmManager.callListener = this
        // Read by the push service: no call notification while a call rings or runs here.
        FeatureFlags.isCallStarting = true
        showCoinBalance(presenter.getGender())
        // On recreation the fragment manager restores the fragment already shown, so one is added
        // only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.video_call_container, VideoCallInvitationFragment())
                .commit()
        }
    }

    /** The invitation was accepted (by the peer, or here): the call screen takes over. */
    private fun showTalking() {
        if (talking || isFinishing) return
        talking = true
        FeatureFlags.isCallStarting = false
        FeatureFlags.isCallOngoing = true
        isCallInvitationActive = false
        // Dropping the invitation screen's hooks sends later hideEmptyState and setEnabledState
        // answers nowhere.
        fragment = null
        callStateListener = null
        // commitAllowingStateLoss lets the swap happen even after the activity's state is saved,
        // where commit would throw.
        supportFragmentManager.beginTransaction()
            .replace(R.id.video_call_container, VideoCallTalkingFragment())
            .commitAllowingStateLoss()
    }

    fun showCoinBalance(coins: Int?) {
        coinBalance = coins
        // findViewById returns null if the layout lacks the view; a null balance leaves the text
        // empty.
        findViewById<TextView>(R.id.video_call_txt_coins)?.text = coins?.toString()
    }

    override fun onDestroy() {
        if (RtmManager.callListener === this) RtmManager.callListener = null
        // Both flags are reset whatever path ended the screen, whether a finished invitation or an
        // ended call.
        FeatureFlags.isCallStarting = false
        FeatureFlags.isCallOngoing = false
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }

    // RtmListener: the invitation screen accepted the received call.
    override fun onCallStarted() {}
    /**
     * runOnUiThread puts the fragment swap on the main thread, whichever thread calls this.
     */
    override fun onCallEnded() { runOnUiThread { showTalking() } }

    // StoreView: the presenter's answers.
    override fun showCoins(coins: List<StoreCoin>) { storeListener?.onStoreCoinsLoaded(coins) }
    override fun hideEmptyState() { fragment?.onCallStarted() }
    override fun onRefresh() { showCoinBalance(presenter.getGender()) }
    override fun setLoading(loading: Boolean) { storeListener?.onLoadingChanged(loading) }
    override fun setEnabledState(enabled: Boolean) { callStateListener?.onResult(enabled) }

    // RemoteInvitationListener: the RTM invitation's answers.
    override fun onRtmReady() {}
    override fun onNotLoggedIn() {}
    override fun onPeerMessageReceived(message: String) {}
    override fun onChannelMessageReceived(message: String, peerId: String) {}
    override fun onLocalInvitationReceivedByPeer() {}
    override fun onLocalInvitationAccepted(invitation: LocalInvitation?) { runOnUiThread { showTalking() } }
    /**
     * A refused or failed outgoing invitation clears the active flag before finishing; a cancelled
     * one only finishes.
     */
    override fun onLocalInvitationRefused() { runOnUiThread { isCallInvitationActive = false; finish() } }
    override fun onLocalInvitationCanceled() { runOnUiThread { finish() } }
    override fun onLocalInvitationFailure() { runOnUiThread { isCallInvitationActive = false; finish() } }
    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {}
    /**
     * An accepted received invitation leads to the same single switch to the call screen.
     */
    override fun onRemoteInvitationAccepted() { runOnUiThread { showTalking() } }
    override fun onRemoteInvitationRefused() { runOnUiThread { finish() } }
    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) { runOnUiThread { finish() } }
    override fun onRemoteInvitationFailure() { runOnUiThread { finish() } }
}
