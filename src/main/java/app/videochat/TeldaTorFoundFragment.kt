/*
 * Presents a free match: the peer's name, plus either a looping video preview under a thumbnail or
 * a still image. It also starts a ten-second CallTimeoutTimer that restarts the search. setupView
 * depends on onAttach having stored the activity and callback, and it registers the fragment as
 * RtmManager's call listener and the activity's back listener. onDestroyView releases the player,
 * cancels the timer and drops these references.
 */
package app.videochat

import android.content.Context
import android.view.View
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector as h_2
import base.BaseFragment
import base.BaseView2
import cache.Cache
import listener.CallCallback
import calls.RemoteInvitationListener
import listener.VideoRandomBackListener
import com.belnevel.R
import com.belnevel.video.random.view.TeldaTorActivity
import databinding.FragmentVideoRandomFoundBinding
import app.list.ListProviderFactory
import app.dialog.ButtonClickListener
import app.dialog.SignInActionClickListener
import com.google.android.exoplayer2.ExoPlayer as m0_2
import com.google.android.exoplayer2.MediaItem as a1_2
import com.google.android.exoplayer2.Player
import app.dialog2.capitalize
import image.ImageLoader
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import app.auth.session.ContextualView
import app.rtm.RtmManager
import app.camera2.TaskRunnable2
import utils.ReportData
import app.view3.Presenter
import app.view3.SimpleView
import app.videocall.VideoCallBinder
import videorepository.ListProviderWrapper

class TeldaTorFoundFragment : BaseFragment<FragmentVideoRandomFoundBinding, BaseView2>(
    R.layout.fragment_video_random_found, FragmentVideoRandomFoundBinding::bind
), Presenter, RemoteInvitationListener, VideoRandomBackListener {

    /**
     * Set in onAttach when the host implements CallCallback and cleared in onDestroyView, so a
     * late timer finds null and does nothing.
     */
    var callback: CallCallback? = null
    var videoActivity: TeldaTorActivity? = null
    /**
     * Assigned in createPresenter; presenterView throws if it is called before that.
     */
    private lateinit var presenter: SimpleView

    /**
     * Built only when the presenter has a nickname value; otherwise it stays null and every player
     * call is skipped.
     */
    private var player: m0_2? = null
    /**
     * Each setupView run cancels and replaces it, so at most one countdown belongs to this
     * fragment.
     */
    @JvmField var timer: CallTimeoutTimer? = null

    /**
     * Created with the fragment instance and set to null in onDestroyView. setupView creates it
     * again when it is null and registers it with the player.
     */
    private var playerListener: TeldaTorPlayerListener? = TeldaTorPlayerListener(this)
    private var playWhenReady: Boolean = true

    override fun setupView() {
        RtmManager.callListener = this
        videoActivity?.backListener = this

        // The photoUrl value is shown as the name; when it is null nothing is shown and the search
        // restarts at once.
        val userName = videoActivity?.presenter?.photoUrl
        if (userName != null){

            binding?.teldaTorFoundTxtName?.text = activity?.capitalize(userName)

            // Three cases: a nickname gives a video preview with the currency image as its
            // thumbnail, otherwise a country value gives that image, otherwise the default
            // drawable is used.
            if (videoActivity?.presenter?.nickname != null) {
                binding?.teldaTorFoundPvVideo?.visibility = View.VISIBLE
                // The thumbnail stays visible over the video until TeldaTorPlayerListener sees
                // state 3 and hides it.
                binding?.teldaTorFoundImgThumb?.let {
                    ImageLoader.with(requireContext())
                        .load(videoActivity?.presenter?.currency)
                        .into(it)
                }

                // Limits track selection to standard-definition video before the player is built
                // with this selector.
                val trackSelector = h_2(requireContext())
                val parametersBuilder = trackSelector.buildUponParameters()
                parametersBuilder.setMaxVideoSizeSd()
                trackSelector.setParameters(parametersBuilder)

                val builder = m0_2.Builder(requireContext())
                builder.setTrackSelector(trackSelector)

                player = builder.build()
                player?.playWhenReady = playWhenReady
                // Loops the single media item so the preview keeps playing until the view is
                // destroyed.
                player?.repeatMode = Player.REPEAT_MODE_ONE
                // onDestroyView sets the listener to null, so a later setupView on the same
                // instance needs a fresh one.
                if (playerListener == null){
                    playerListener = TeldaTorPlayerListener(this)
                }
                player?.addListener(playerListener!!)
                binding?.teldaTorFoundPvVideo?.player = player

                var mediaItem: a1_2? = null
                val url = videoActivity?.presenter?.nickname
                if (url != null) {
                    mediaItem = a1_2.fromUri(url)
                }

                if (mediaItem != null) {
                    player?.setMediaItem(mediaItem)
                }
                player?.seekToDefaultPosition()
                player?.prepare()
                player?.play()
            } else if (videoActivity?.presenter?.country != null) {
                binding?.teldaTorFoundImgThumb?.let {
                    ImageLoader.with(requireContext())
                        .load(videoActivity?.presenter?.country)
                        .into(it)
                }
            } else {
                binding?.teldaTorFoundImgThumb?.let {
                    ImageLoader.with(requireContext())
                        .load(R.drawable.thumb_default)
                        .into(it)
                }
            }

            // Cancelling first keeps an earlier countdown from also calling startSearch when
            // setupView runs again.
            timer?.cancel()
            timer = CallTimeoutTimer(this)
            timer?.start()

            binding?.teldaTorFoundBtnAccept?.setOnClickListener(ButtonClickListener(this, 7))
            binding?.teldaTorFoundBtnCancel?.setOnClickListener(SignInActionClickListener(this, 9))
        } else {
            callback?.startSearch()
        }
    }

    /**
     * Playback is stopped and the player released before its reference is dropped.
     */
    override fun onDestroyView() {
        player?.playWhenReady = false
        player?.pause()
        player?.seekTo(0L)
        player?.stop()
        player?.release()
        player = null

        playerListener = null

        videoActivity = null
        callback = null
        // Cancelling here stops onFinish from firing for a fragment whose view is gone.
        timer?.cancel()
        timer = null
        // The identity check leaves a listener registered by another screen in place.
        if (RtmManager.callListener === this) RtmManager.callListener = null
        super.onDestroyView()
    }

    override fun onBackPressed() {
        // The name value is the peer to notify; with no name nothing is sent.
        val rtmChannel = videoActivity?.presenter?.name

        if (rtmChannel != null) {
            // ReportData is filled, serialized to JSON and sent, then reset so the next report
            // starts empty.
            ReportData.put("type", "call_invitation_logout")
            ReportData.put("rtmChannelCode", videoActivity?.presenter?.userId)
            RtmManager.sendPeerMessage(rtmChannel, ReportData.json.toString())
            ReportData.reset()
        }
    }

    /**
     * The message is handed to TaskRunnable2 on the UI thread and dropped when the activity is
     * gone or finishing.
     */
    override fun onPeerMessageReceived(message: String) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            activity.runOnUiThread(TaskRunnable2(message, this, 11))
        }
    }

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) {
    }

    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {
    }

    override fun onLocalInvitationAccepted(invitation: LocalInvitation?) {
    }

    fun onCallStarted() {
    }

    fun onCallEnded() {
    }

    fun onMessageReceived(uid: String?, message: String?) {
    }

    fun onConnected() {
    }

    fun onDisconnected() {
    }

    fun onCallRejected() {
    }

    fun onCallMissed() {
    }

    fun onCallStateChanged() {
    }

    fun onCallCanceled() {
    }

    fun onCallJoined() {
    }

    override fun createPresenter() {
        presenter = VideoCallBinder(
            this,
            ListProviderWrapper(
                ListProviderFactory(
                    ContextualView(requireContext(), 3),
                    ImageLoader.instance,
                    Cache.instance
                )
            )
        )
    }

    /**
     * Each reference is stored only when the host has the matching type. Otherwise it stays null
     * and setupView falls back to restarting the search.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TeldaTorActivity) {
            videoActivity = context
        }
        if (context is CallCallback) {
            callback = context
        }
    }

    override fun retainInstance(): Boolean {
        return true
    }

    override fun presenterView(): BaseView2 {
        return presenter
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
