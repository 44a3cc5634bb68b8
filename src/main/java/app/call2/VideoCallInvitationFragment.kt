package app.call2

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.gson.Gson
import com.belnevel.R
import com.belnevel.store.coin.view.CoinActivity
import com.belnevel.video.call.view.VideoCallActivity
import util.ImageLoader
import app.calls.CallCoinsRepository
import app.call.CallLifecyclePresenter
import app.dialog.ActivityClickListener
import app.dialog.ViewClickListener
import app.dialog2.showToast
import app.permission.AudioCameraPermissionHelper
import app.rtm.RtmManager
import app.ui.binding.VideoCallInvitationBinding
import app.user.RepositoryFactory
import app.view.CoinView
import app.view.PresenterView
import app.camera2.DispatchTask2
import app.camera2.TaskRunnable2
import app.helper.ContextWrapperHelper
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import listeners.CallStateListener
import listeners.RtmCallListener
import listeners.RtmListener
import java.util.Locale
import org.json.JSONObject

class VideoCallInvitationFragment : Fragment(R.layout.fragment_video_call_invitation_received),
    RtmCallListener, CallStateListener, RtmListener, PresenterView {
    /**
     * Log tag for this fragment's messages; it is the simple class name.
     */
    val TAG: String = VideoCallInvitationFragment::class.java.simpleName
    var binding: VideoCallInvitationBinding? = null
    lateinit var presenter: CoinView
    @JvmField
    var videoCallActivity: VideoCallActivity? = null
    private var listener: RtmListener? = null
    private var mediaPlayer: MediaPlayer? = null
    private var localInvitation: LocalInvitation? = null
    internal var timerMissedCall: MissedCallTimer? = null
    private var timerMaxVideoDuration: CallAutoEndTimer? = null
    @JvmField
    var resultLauncherCameraAudio: ActivityResultLauncher<Array<String>>? = null
    @JvmField
    var permissionCameraAudio: AudioCameraPermissionHelper? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * Created once with the fragment. onDestroyView sets it to null, and nothing in this class
     * recreates it, so a player built after that gets no listener.
     */
    private var eventListener: PlayerStateListener? = PlayerStateListener(this)
    /**
     * This is never changed in this class, so the video player always starts as soon as it is
     * prepared.
     */
    private var playWhenReady = true

    companion object {
        const val ZERO = 0
    }

    /**
     * Cancels the timers and releases the ringtone and video player resources.
     */
    override fun onDestroyView() {
        // The timers are cancelled and cleared before the view goes away, so no countdown outlives
        // the binding it may touch.
        if (this.timerMissedCall != null) {
            this.timerMissedCall!!.cancel()
            this.timerMissedCall = null
        }
        if (this.timerMaxVideoDuration != null) {
            this.timerMaxVideoDuration!!.cancel()
            this.timerMaxVideoDuration = null
        }
        // The ringtone is stopped before it is released. The field is then cleared so
        // startRingtone makes a new player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer!!.stop()
            this.mediaPlayer!!.release()
            this.mediaPlayer = null
        }
        // Playback is halted before release so nothing keeps playing while the view is torn down.
        if (this.exoPlayer != null) {
            this.exoPlayer!!.setPlayWhenReady(false)
            this.exoPlayer!!.stop()
            this.exoPlayer!!.seekTo(0)
            this.exoPlayer!!.release()
            this.exoPlayer!!.clearMediaItems()
        }
        // Cleared even when no player was created, so a later view starts from a clean state.
        this.exoPlayer = null
        this.eventListener = null
        if (RtmManager.chatListener === this) {
            RtmManager.chatListener = null
        }
        // The base class runs last, after this fragment's own cleanup.
        super.onDestroyView()
    }

    /**
     * Binds the layout, creates the presenter, fills in the caller details and,
     * depending on the call type, sends the outgoing invitation or handles the received one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = VideoCallInvitationBinding.bind(view)
        // The host activity is not needed here; the presenter gets its repository from the
        // fragment context.
        presenter = CallLifecyclePresenter(
            this,
            CallCoinsRepository(RepositoryFactory(ContextWrapperHelper(requireContext(), 4)))
        )
        // RTM events are routed to this fragment. This replaces any listener set earlier.
        RtmManager.chatListener = this
        // The channel is joined only when a channel name is available.
        videoCallActivity?.presenter?.getCity()?.let { RtmManager.joinChannel(it) }

        // A null name or age is formatted as the text "null".
        binding?.txtName?.text = getString(
            R.string.name_and_age,
            videoCallActivity?.presenter?.getBirthday(),
            videoCallActivity?.presenter?.getRank()
        )

        // The first branch wins when both conditions hold. The caller sees coins received, the
        // user who sent the invitation sees the charge, and anyone else sees the incoming-call
        // label.
        if (videoCallActivity?.presenter?.getSubtitle() != null &&
            videoCallActivity?.presenter?.getSubtitle() == videoCallActivity?.presenter?.getAvatarUrl()
        ) {
            binding?.txtPriceValue?.text = getString(
                R.string.you_will_receive_o_coins_per_minute,
                videoCallActivity?.presenter?.getMaxAge()
            )
        } else if (videoCallActivity?.presenter?.getName() == videoCallActivity?.presenter?.getAvatarUrl()) {
            binding?.txtPriceValue?.text = getString(
                R.string.o_coins_per_minute_will_be_charged,
                videoCallActivity?.presenter?.getMaxCount()
            )
        } else {
            binding?.txtPriceValue?.text = getString(R.string.incoming_call)
        }

        // The activity registers this fragment and its call-state listener before the branch, so
        // later call callbacks reach it.
        val callActivity = videoCallActivity
        callActivity?.fragment = this
        callActivity?.callStateListener = this
        // "call_invitation" means outgoing and "call_received" means incoming. Any other value,
        // including null, finishes the activity.
        when (callActivity?.callType) {
            "call_invitation" -> {
                videoCallActivity?.isCallInvitationActive = true
                // Posted to the main looper to run 1.5 s later.
                Handler(Looper.getMainLooper())
                    .postDelayed(DelayedRunnable(this, 7), 1500L)
                binding?.fabCancel?.setOnClickListener(CancelCallClickListener(this, 11))
                // The sender of the invitation cannot accept it, so the accept controls are
                // hidden.
                binding?.txtAccept?.visibility = View.GONE
                binding?.fabAccept?.visibility = View.GONE
                val receiverUserId = videoCallActivity?.presenter?.getLanguage()
                val channelName = videoCallActivity?.presenter?.getCity()
                // This stays null when no call manager is available. In that case the payload is
                // skipped.
                val invitation = RtmManager.callManager?.createLocalInvitation(receiverUserId)
                this.localInvitation = invitation
                if (invitation != null) {
                    // In org.json, putting a null value removes the key, so absent presenter
                    // values are left out of the payload instead of being sent as null.
                    val jSONObject = JSONObject()
                    jSONObject.put("userId", videoCallActivity?.presenter?.getAvatarUrl())
                    jSONObject.put("userName", videoCallActivity?.presenter?.getDescription())
                    jSONObject.put("userThumb", videoCallActivity?.presenter?.getEmail())
                    jSONObject.put("userAge", videoCallActivity?.presenter?.getCount())
                    // Falls back to the device language, so "userLanguage" is always present.
                    val userLanguage = videoCallActivity?.presenter?.getSessionId()
                        ?: Locale.getDefault().language
                    jSONObject.put("userLanguage", userLanguage)
                    jSONObject.put("channelName", videoCallActivity?.presenter?.getCity())
                    jSONObject.put("tokenCc", videoCallActivity?.presenter?.getBio())
                    jSONObject.put("callInvitationUserId", videoCallActivity?.presenter?.getName())
                    jSONObject.put("historicId", videoCallActivity?.presenter?.getLocation())
                    // callConfig travels as a JSON string nested inside the payload, so it must be
                    // parsed twice. A null config is serialized by Gson as "null".
                    jSONObject.put(
                        "callConfig",
                        Gson().toJson(videoCallActivity?.presenter?.getCallConfig())
                    )
                    // The value equals the "call_received" call type string.
                    jSONObject.put("key_video_call_invitation_received", "call_received")
                    invitation.setContent(jSONObject.toString())
                }
                localInvitation?.setChannelId(channelName)
                // Stored globally so cancelOutgoingInvitation can find this invitation later.
                localInvitation?.let { RtmManager.localInvitation = it }
                RtmManager.callManager?.sendLocalInvitation(localInvitation, InviteCallCallback(this))
                // The story video takes priority; the thumbnail is shown only when there is no
                // video.
                if (videoCallActivity?.presenter?.getPhone() == null) {
                    loadThumbnail()
                } else {
                    startVideoPlayback()
                }
            }

            "call_received" -> videoCallActivity?.presenter?.clearSession()

            else -> activity?.finish()
        }
        // Registration happens in onViewCreated, which is before the fragment is started, as
        // registerForActivityResult requires.
        this.permissionCameraAudio = AudioCameraPermissionHelper(
            requireActivity(),
            requireContext()
        )
        this.resultLauncherCameraAudio = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ActivityResultLambda(this, 8)
        )
    }

    /**
     * Loads the thumbnail for the video call invitation received fragment.
     * If the user story thumbnail is available, it is loaded using Glide library.
     * Otherwise, a default thumbnail is loaded.
     */
    fun loadThumbnail() {
        binding?.imagePreview?.visibility = View.VISIBLE
        // Uses the story thumbnail if one exists, otherwise the default drawable.
        if ((videoCallActivity?.presenter?.getTitle() != null) == true) {
            binding?.imagePreview?.let { imageViewPreview ->
                ImageLoader.with(requireContext())
                    .load(videoCallActivity?.presenter?.getTitle())
                    .into(imageViewPreview)
            }
        } else {
            binding?.imagePreview?.let { imageViewPreview ->
                ImageLoader.with(requireContext()).load(R.drawable.thumb_default)
                    .into(imageViewPreview)
            }
        }
    }

    /**
     * Called when the video call is started.
     * Shows the user story video or thumbnail, starts the ringtone and the call duration timer,
     * and sets up the accept and cancel buttons.
     */
    override fun onCallStarted() {
        StringBuilder("videoCallActivity?.presenter?.userStoryVideo(): ")
            .append(videoCallActivity?.presenter?.getPhone()).toString()
        StringBuilder("videoCallActivity?.presenter?.userStoryImage(): ")
            .append(videoCallActivity?.presenter?.getFirstName()).toString()
        // Same preview choice as the outgoing path.
        if (videoCallActivity?.presenter?.getPhone() == null) {
            loadThumbnail()
        } else {
            startVideoPlayback()
        }
        startRingtone()
        // callDurationSeconds must be non-null, because !! throws otherwise. For example, 30 s
        // gives 30000 ms.
        val millisecondsVideoDuration =
            (videoCallActivity?.presenter?.getCoins()!! * 1000).toLong()
        // Kept in a field so acceptIncomingInvitation and onDestroyView can cancel it.
        timerMaxVideoDuration = CallAutoEndTimer(this, millisecondsVideoDuration)
        timerMaxVideoDuration!!.start()

        binding?.fabAccept?.setOnClickListener(ActivityClickListener(this, 11))
        binding?.fabCancel?.setOnClickListener(ViewClickListener(this, 7))
    }

    /**
     * Starts playing the ringtone using the MediaPlayer.
     * The ringtone is played in a loop with a volume level of 25.
     */
    fun startRingtone() {
        // MediaPlayer.create returns null when it fails, and then the ringtone is skipped without
        // error.
        mediaPlayer = MediaPlayer.create(this.requireContext(), R.raw.call)
        if (mediaPlayer != null) {
            // The ringtone loops until onDestroyView stops it.
            mediaPlayer!!.isLooping = true
            mediaPlayer!!.setVolume(25.0f, 25.0f)
            mediaPlayer!!.start()
        }
    }

    /**
     * This method is responsible for handling the dismissal of the video call invitation received fragment.
     * It checks the type of call (invitation or received) and performs the corresponding action.
     * If the call type is invitation, the outgoing invitation is cancelled.
     * If the call type is received, the incoming invitation is refused.
     * If neither of these types matches, the activity is finished.
     */
    override fun onDismiss() {
        // Dispatches on the same call types as onViewCreated. A null type finishes the activity.
        when (videoCallActivity?.callType) {
            "call_invitation" -> cancelOutgoingInvitation()
            "call_received" -> refuseIncomingInvitation()
            else -> activity?.finish()
        }
    }

    /**
     * Cancels the outgoing invitation and shows a toast message to indicate that you left.
     */
    fun cancelOutgoingInvitation() {
        activity?.showToast(getString(R.string.you_left), 1)
        // Cancels the invitation that was stored when it was sent.
        RtmManager.callManager?.cancelLocalInvitation(
            RtmManager.localInvitation,
            CancelInvitationCallback()
        )
    }

    /**
     * Refuses the incoming invitation and displays a toast message indicating that the user has left.
     * Calls the refuseRemoteInvitation method of the RtmCallManager passing the remote invitation and a callback.
     */
    fun refuseIncomingInvitation() {
        activity?.showToast(getString(R.string.you_left), 1)
        RtmManager.callManager?.refuseRemoteInvitation(
            RtmManager.remoteInvitation,
            RefuseInvitationCallback()
        )
    }

    /**
     * Accepts an incoming invitation to join a video call.
     *
     * If the remaining coins are less than the coins charged per minute and the current user
     * is the one who pays for the call, the invitation is refused and the coin store is opened.
     * Otherwise the invitation is accepted, the call duration timer is cancelled and
     * the `listener` is notified.
     */
    fun acceptIncomingInvitation() {
        // Throws if the activity, the presenter or the value is missing. Only the paying user is
        // blocked: with 5 coins left at 10 per minute, the payer refuses and goes to the coin
        // store, while anyone else accepts.
        val remainingCoins = videoCallActivity?.presenter?.getGender()!!
        if (remainingCoins < videoCallActivity?.presenter?.getMaxCount()!!) {
            if (videoCallActivity?.presenter?.getName() == videoCallActivity?.presenter?.getAvatarUrl()) {
                refuseIncomingInvitation()
                // The store is opened only while the activity is not finishing.
                if (activity?.isFinishing == false) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CoinActivity::class.java
                        )
                    )
                }
                // Returning here skips accepting the call and cancelling the timer.
                return
            }
        }
        // The accept result is ignored.
        RtmManager.callManager?.acceptRemoteInvitation(
            RtmManager.remoteInvitation,
            NoOpResultCallback()
        )
        // The timer is cancelled so it cannot fire after the call is accepted.
        timerMaxVideoDuration?.cancel()
        // listener is the host activity only when it implements RtmListener.
        listener?.onCallEnded()
    }

    /**
     * Starts the playback of the video for the video call invitation received.
     * It creates a new instance of the ExoPlayer and prepares it to play the video.
     * Adjusts the visibility of the player view and sets the user story image as the thumbnail.
     */
    fun startVideoPlayback() {
        binding?.playerView?.visibility = View.VISIBLE
        binding?.imagePreview?.let {
            ImageLoader.with(requireContext())
                .load(videoCallActivity?.presenter?.getFirstName())
                .into(it)
        }

        // The track selector is given its default parameters unchanged.
        val adaptiveTrackSelectionFactory = DefaultTrackSelector(requireContext())
        val parametersBuilder = adaptiveTrackSelectionFactory.buildUponParameters()
        parametersBuilder.build()
        adaptiveTrackSelectionFactory.setParameters(parametersBuilder)
        val builder = ExoPlayer.Builder(requireContext())
        builder.setTrackSelector(adaptiveTrackSelectionFactory)
        exoPlayer = builder.build()
        exoPlayer!!.setPlayWhenReady(playWhenReady)
        // Loops the story video.
        exoPlayer?.setRepeatMode(Player.REPEAT_MODE_ONE)
        eventListener?.let { exoPlayer?.addListener(it) }
        binding?.playerView?.setPlayer(exoPlayer)

        // A media item is set only for a non-null video URI.
        videoCallActivity?.presenter?.getPhone()?.let {
            exoPlayer?.setMediaItem(MediaItem.fromUri(it))
        }

        exoPlayer?.prepare()
        exoPlayer?.prepare()
        exoPlayer?.play()
    }

    /**
     * Shows or hides the progress overlay and enables the fab buttons only while it is hidden.
     *
     * @param isGetInvitationResult Whether the progress overlay is shown.
     */
    override fun onResult(isGetInvitationResult: Boolean) {
        // While the overlay is shown, both buttons are disabled so they cannot be pressed during a
        // pending result.
        val visibility = if (isGetInvitationResult) View.VISIBLE else View.GONE
        binding?.progressBar?.visibility = visibility
        binding?.viewProgressBar?.visibility = visibility
        binding?.fabAccept?.setEnabled(!isGetInvitationResult)
        binding?.fabCancel?.setEnabled(!isGetInvitationResult)
    }

    /**
     * Called when the fragment is attached to an activity context.
     *
     * @param context The context of the activity that the fragment is being attached to.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // These stay null when the host is not of these types, and then every presenter lookup
        // here yields null.
        if (context is VideoCallActivity) {
            videoCallActivity = context
        }
        if (context is RtmListener) {
            listener = context
        }
    }

    /**
     * Invoked when a peer joins the channel.
     */
    override fun onPeerJoined() {

    }

    /**
     * Called when a remote peer leaves the channel; the handling runs on the UI thread.
     */
    override fun onPeerLeft() {
        // Runs on the UI thread. Nothing runs when the fragment is detached, because activity is
        // then null.
        activity?.runOnUiThread(PeerLeftRunnable(this, 10))
    }

    /**
     * Called when a message is received from a peer.
     *
     * @param peerId The ID of the peer from which the message is received.
     * @param message The message received from the peer.
     */
    override fun onMessageReceived(peerId: String, message: String) {}

    /**
     * Called when the call has ended.
     */
    override fun onCallEnded() {}

    /**
     * Called when a local invitation is accepted.
     */
    override fun onLocalInvitationAccepted() {}

    /**
     * Called when a local invitation is refused.
     */
    override fun onLocalInvitationRefused() {}

    /**
     * This method is called when a remote invitation is canceled.
     *
     * @param remoteInvitation The remote invitation that has been canceled.
     */
    override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?) {
        // Runs on the UI thread; this is skipped when detached.
        activity?.runOnUiThread(DispatchTask2(this, remoteInvitation ?: return, 9))
    }

    /**
     * Called when a remote invitation is received.
     *
     * @param remoteInvitation The received remote invitation.
     */
    override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation?) {}

    /**
     * Called when a local invitation fails.
     *
     * @param error The error message describing the reason for the invitation failure.
     */
    override fun onLocalInvitationFailed(error: String) {}

    /**
     * Called when the connection is lost.
     */
    override fun onConnectionLost() {}

    /**
     * Called when the user has logged out.
     */
    override fun onLoggedOut() {}

    /**
     * Called when the user has logged in.
     */
    override fun onLoggedIn() {}

    /**
     * Called when the authentication token has expired; the handling runs on the UI thread.
     */
    override fun onTokenExpired() {
        // Runs on the UI thread; this is skipped when detached.
        activity?.runOnUiThread(TokenExpiredRunnable(this, 10))
    }

    /**
     * Called when the user has left the channel.
     */
    override fun onChannelLeft() {}

    /**
     * Called when a local invitation is received by a remote peer.
     *
     * @param localInvitation The local invitation received by the remote peer.
     */
    override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation?) {
        // Runs on the UI thread; this is skipped when detached.
        activity?.runOnUiThread(TaskRunnable2(localInvitation, this, 9))
    }
}
