/*
 * Shows a waiting screen while an invited peer is asked to join a random video call, and reacts to
 * that peer's answer. When setupInvitationUi runs, the fragment registers itself as RtmManager's
 * call listener and starts a ten-second CallTimeoutTimer2 that calls startSearch on the callback
 * when it expires. It also fills the title and two avatars from the host activity's presenter.
 * Peer messages are handed to a CallSignalTask on the UI thread. The host activity and callback
 * are taken in onAttach and dropped in onDestroyView, together with the timer and the listener
 * registration.
 */
package app.videochat

import android.content.Context
import base.BaseFragment
import app.base.BaseView2
import listener.CallCallback
import calls.RemoteInvitationListener
import app.camera2.CallSignalTask
import app.dialog2.capitalize
import app.dialog2.showToast
import util.ImageLoader
import app.rtm.RtmManager
import app.ui.binding.LoadingCallBinding
import app.videocall.ChatBinder
import app.view3.ErrorView
import app.view3.RandomCallView
import com.belnevel.R
import com.belnevel.video.random.view.TeldaTorActivity
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation

class TeldaTorLoadingFragment : BaseFragment<LoadingCallBinding, BaseView2>(R.layout.fragment_video_random_loading_call,
    LoadingCallBindingFactory
), RandomCallView, RemoteInvitationListener {

    private val TAG = TeldaTorLoadingFragment::class.java.simpleName

    /**
     * Each of these is set only when the attaching context implements the type. They stay null
     * otherwise, and every use goes through safe calls, so a host without them simply skips those
     * steps.
     */
    var videoActivity: TeldaTorActivity? = null
    var callback: CallCallback? = null
    private lateinit var presenter: ErrorView
    /**
     * Held so setupInvitationUi can cancel a running countdown before starting a new one, which
     * keeps at most one timer per fragment.
     */
    var timer: CallTimeoutTimer2? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun createPresenter() {
        // getPresenter reads this lateinit field, so createPresenter must run first or the read
        // throws.
        presenter = ChatBinder(this)
    }

    override fun getPresenter(): BaseView2 {
        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TeldaTorActivity) {
            videoActivity = context
        }
        if (context is CallCallback) {
            callback = context
        }
    }

    fun onCallStarted() {
    }

    fun onCallEnded() {
    }

    fun onReconnecting() {
    }

    fun onMessageReceived(peerId: String?, message: String?) {
    }

    fun onLocalInvitationSent(invitation: LocalInvitation?) {
    }

    fun onGuestReady() {
    }

    fun onGuestLeft() {
    }

    override fun setupInvitationUi() {
        RtmManager.callListener = this
        // Cancelling first stops a repeated setupInvitationUi call from leaving an old countdown
        // alive that would call startSearch again.
        timer?.cancel()
        timer = CallTimeoutTimer2(this)
        timer?.start()
        // The presenter's photoUrl, passed through capitalize, fills the string placeholder. If
        // the presenter or photoUrl is null, null is passed instead.
        binding?.teldaTorLoadingCallTxtTitle?.text = getString(
            R.string.waiting_for_guest_to_accept,
            videoActivity?.presenter?.photoUrl?.let {
                activity?.capitalize(
                    it
                )
            })

        // A non-null label is loaded into the first avatar; otherwise thumb_default is shown. Both
        // branches request a 120x120 image.
        if (videoActivity?.presenter?.label != null) {
            binding?.teldaTorLoadingCallImgUser1Image?.let {
                ImageLoader.with(requireContext())
                    .load(videoActivity?.presenter?.label)
                    .override(120, 120)
                    .into(it)
            }
        } else {
            binding?.teldaTorLoadingCallImgUser1Image?.let {
                ImageLoader.with(requireContext())
                    .load(R.drawable.thumb_default)
                    .override(120, 120)
                    .into(it)
            }
        }

        // The second avatar follows the same rule, using country as its source.
        if (videoActivity?.presenter?.country != null) {
            binding?.teldaTorLoadingCallImgUser2Image?.let {
                ImageLoader.with(requireContext())
                    .load(videoActivity?.presenter?.country)
                    .override(120, 120)
                    .into(it)
            }
        } else {
            binding?.teldaTorLoadingCallImgUser2Image?.let {
                ImageLoader.with(requireContext())
                    .load(R.drawable.thumb_default)
                    .override(120, 120)
                    .into(it)
            }
        }

        // sessionId picks the reaction. Ack or accept stops the countdown and shows the intro.
        // Decline or logout shows the exit toast and starts a new search. Any other value leaves
        // the timer running.
        when (videoActivity?.presenter?.sessionId) {
            "call_invitation_ack" -> {
                timer?.cancel()
                callback?.showRandomIntro()
            }
            "call_invitation_accept" -> {
                timer?.cancel()
                callback?.showRandomIntro()
            }
            "call_invitation_decline" -> {
                activity?.let {
                    it.showToast(
                        getString(R.string.user_has_exited, videoActivity?.presenter?.photoUrl),
                        0
                    )
                }
                callback?.startSearch()
            }
            "call_invitation_logout" -> {
                activity?.let {
                    it.showToast(
                        getString(R.string.user_has_exited, videoActivity?.presenter?.photoUrl), 0
                    )
                }
                callback?.startSearch()
            }
            else -> {}
        }
    }

    override fun onPeerMessageReceived(message: String) {
        // Nothing to show once the host activity is finishing
        if (activity?.isFinishing == true) return

        activity?.runOnUiThread(CallSignalTask(message, this, 8))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
        videoActivity = null // Clear activity reference
        callback = null // Clear callback reference
        // The shared listener is cleared only while it still points at this fragment, so a newer
        // fragment that registered itself stays hooked up.
        if (RtmManager.callListener === this) RtmManager.callListener = null
    }

    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {

    }

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) {

    }

    fun onCallRejected() {
    }

    fun onCallFailed() {
    }

    fun onCallBusy() {
    }

    fun onCallTimeout() {
    }

    /**
     * Back navigation is always allowed on this screen.
     */
    override fun isBackEnabled(): Boolean? {
        return true
    }

}
