/*
 * Runs the talking stage of a one-to-one video call. initViews creates an Agora RTC engine, joins
 * the channel and starts the timers, while engine callbacks post runnables to the UI thread. Chat
 * text, gifts and call signals go out through RtmManager as JSON, and the presenter reached
 * through callActivity supplies call data and the coin balance. Join flags, timers, sheets and the
 * face detection flag are shared state that onDestroyView tears down and resets. The ending paths
 * in dismiss, deductCallTime and onLoadingChanged all call reportCallEnd and then notifyCallEnded
 * before finishing the host activity.
 */
package app.call2

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import com.belnevel.R
import com.belnevel.common.model.Gift
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreCoin
import com.belnevel.store.coin.view.CoinActivity
import com.belnevel.video.call.view.VideoCallActivity

import io.agora.base.VideoFrame
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation

import java.nio.ByteBuffer
import java.util.Locale

import org.json.JSONObject

import app.dialog.SignInActionClickListener
import uf.BaseFragment
import ui2.GiftAdapter
import app.billing.purchase.BillingManager
import app.billing.purchase.CoinSheet
import app.billing.purchase.PaymentView
import app.callchat.CallChatAdapter as MessageAdapter
import clicks.BlurClickListener
import app.view.GiftView2
import app.view.ProfileView
import app.ui.binding.CallViewBinding
import app.calls.CallCoinsRepository
import app.gift.GiftCache
import app.helper.ContextWrapperHelper
import app.home2.HomeRepository
import app.user.RepositoryFactory
import app.ui.callback.ChatListener
import app.ui.callback.InputListener
import join.RemoteJoinedRunnable
import message.MessageRunnable
import payments.PaymentRunnable
import app.call.VideoCallPresenter
import refresh.ResetStateRunnable
import utils.ReportData
import app.rtm.RtmManager
import app.rtm.VideoFrameObserver
import listeners.RtmCallListener
import listeners.StoreListener
import app.store.SmallStoreCoinAdapter
import tasks.StoreConnectedRunnable
import app.camera2.TaggedDispatcher
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.video.VideoCanvas
import app.dialog2.capitalize
import app.dialog2.createComplaintSheet
import app.dialog2.createPresentSheet
import app.dialog2.setSecureWindow
import app.dialog2.showToast
import util.ImageLoader
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face

/**
 * BaseFragment inflates fragment_video_call_talking and binds it through
 * VideoCallBindingFactory::bind. The many interfaces let this one object be registered as the
 * input listener, the activity's talkingListener, RtmManager.chatListener and the billing
 * listener.
 */
class VideoCallTalkingFragment :
    BaseFragment<CallViewBinding, ProfileView>(R.layout.fragment_video_call_talking, VideoCallBindingFactory::bind),
    GiftView2,
    RtmCallListener,
    InputListener,
    ChatListener,
    StoreListener,
    PaymentView {

    /**
     * Set in onAttach only when the host is a VideoCallActivity, and cleared in onDestroyView.
     * Most reads use safe calls, but several paths apply !! to its presenter results and need it
     * present.
     */
    var callActivity: VideoCallActivity? = null
    val simpleName: String = VideoCallTalkingFragment::class.java.simpleName
    lateinit var adapter: MessageAdapter
    /**
     * Set true by onJoinChannelSuccess and cleared in onDestroyView.
     */
    var isChannelJoined: Boolean = false
    lateinit var coinPaymentAdapter: SmallStoreCoinAdapter
    var rtcEngine: RtcEngine? = null
    var localSurfaceView: SurfaceView? = null
    var remoteSurfaceView: SurfaceView? = null
    var callStartTime: Long = 0
    var lastCallTime: Long = 0
    var callTicks: Int = 0
    var remainingSeconds = 0
    var previewTimer: BlinkTimer? = null
    var loadingTimer: AutoFinishTimer? = null
    var callTimer: ControlsHideTimer? = null
    var blurTimer: CountDownTimer? = null
    val TAG: String = VideoCallTalkingFragment::class.java.simpleName
    /**
     * isCallFinished is read by the frame observer, so setting it in dismiss or onDestroyView
     * stops new face detection work for any frames still arriving.
     */
    var isCallRunning: Boolean = false
    var isCallFinished: Boolean = false
    lateinit var detector: FaceDetectorImpl

    /** Set by the face detection's success listener (TaggedDispatcher) once a face is found. */
    @JvmField var isFaceDetected: Boolean = false
    lateinit var giftAdapter: GiftAdapter
    var giftSheet: BottomSheetDialog? = null
    override lateinit var presenter: ProfileView
    var coinSheet: CoinSheet? = null
    var callOptionsSheet: BottomSheetDialog? = null
    var coinBilling: BillingManager? = null
    var pendingMessage: String? = null
    var isBlurApplied: Boolean = false
    var isInputEnabled: Boolean = false
    /**
     * Tri-state handshake flags: null means the event has not happened yet. They go back to null
     * in onDestroyView so a new view starts the handshake afresh.
     */
    var remoteUserJoined: Boolean? = null
    var localUserJoined: Boolean? = null
    /**
     * Guards notifyRemoteJoined: it stays null until the first call, which sets it true, so the
     * remote-joined runnable is posted at most once per view lifetime.
     */
    var callStartedFlag: Boolean? = null
    /**
     * Holds the remote uid when onUserJoined arrives before the local join succeeds, so
     * onJoinChannelSuccess can pass it on later.
     */
    private var remoteUid: Int = 0
    /**
     * Both handlers run on the main looper. onDestroyView calls removeCallbacksAndMessages(null)
     * on each, which drops every pending post at once.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    var timeoutHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Agora delivers these callbacks off the main thread, so any UI work is posted with
     * runOnUiThread. Each callback first returns early if the host activity is finishing.
     */
    val engineEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
            // A null activity passes this check, but the activity?.runOnUiThread call below then
            // does nothing, so a detached fragment ignores the event.
            if (hostActivity != null && hostActivity.isFinishing) {
                return
            }
            fragment.activity?.runOnUiThread(VideoStateRunnable(state, reason, fragment, 0))
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {}

        override fun onNetworkTypeChanged(type: Int) {}

        override fun onRemoteVideoStats(stats: RemoteVideoStats?) {}

        override fun onTokenPrivilegeWillExpire(token: String?) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
            if (hostActivity != null && hostActivity.isFinishing) {
                return
            }
            fragment.activity?.runOnUiThread(ResetStateRunnable(fragment, 2))
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
            if (hostActivity != null && hostActivity.isFinishing) {
                return
            }
            // The remote user leaving for any reason ends the call through dismiss.
            fragment.activity?.runOnUiThread { fragment.dismiss() }
        }

        // This and onJoinChannelSuccess form a two-sided handshake. Whichever event arrives first
        // only records its own flag. The second one sees the other flag and calls
        // notifyRemoteJoined with the remote uid.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
            if (hostActivity != null && hostActivity.isFinishing) {
                return
            }
            // Worked trace: if the local join came first, localUserJoined is true, so
            // onUserJoined(uid = 42) calls notifyRemoteJoined with 42 straight away.
            val localJoined = fragment.localUserJoined
            if (localJoined != null && localJoined != false) {
                notifyRemoteJoined(fragment, uid)
                return
            }
            // If the remote side arrives first, the uid is saved before the flag is set.
            // onJoinChannelSuccess then finds remoteUserJoined true and passes the saved uid on.
            fragment.remoteUid = uid
            fragment.remoteUserJoined = true
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
            if (hostActivity != null && hostActivity.isFinishing) {
                return
            }
            // Marked joined whichever side came first, before the handshake branch.
            fragment.isChannelJoined = true
            val remoteJoined = fragment.remoteUserJoined
            if (remoteJoined != null && remoteJoined != false) {
                notifyRemoteJoined(fragment, fragment.remoteUid)
                return
            }
            fragment.localUserJoined = true
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {}

        override fun onError(err: Int) {}

        override fun onRequestToken() {}
    }
    var currentPosition: Int = 1

    // Copies I420 frames into one buffer and runs face detection on them
    var videoFrameProcessorObserver: VideoFrameObserver = VideoFrameObserver { videoFrame: VideoFrame ->
        if (!isCallFinished && videoFrame.getBuffer() is VideoFrame.I420Buffer) {
            val i420Buffer: VideoFrame.I420Buffer = videoFrame.getBuffer() as VideoFrame.I420Buffer
            // The buffer is sized width × height × 2 before the Y, U and V planes are copied in
            // that order. For example, a 640×480 frame gets a 614400-byte buffer.
            val allocate: ByteBuffer =
                ByteBuffer.allocate((videoFrame.getBuffer().getWidth() * videoFrame.getBuffer().getHeight()) * 2)
            val dataY: ByteBuffer = i420Buffer.getDataY()
            val dataU: ByteBuffer = i420Buffer.getDataU()
            val dataV: ByteBuffer = i420Buffer.getDataV()
            allocate.put(dataY)
            allocate.put(dataU)
            allocate.put(dataV)
            val image = InputImage.fromByteBuffer(
                allocate,
                videoFrame.getBuffer().getWidth(),
                videoFrame.getBuffer().getHeight(),
                videoFrame.getRotation(),
                InputImage.IMAGE_FORMAT_YV12
            )
            // detector is a lateinit assigned in initViews before this observer is registered.
            // Registering earlier would throw UninitializedPropertyAccessException on the first
            // frame.
            val task = detector.h(image)
            @Suppress("UNCHECKED_CAST")
            task.addOnSuccessListener(TaggedDispatcher(this, 17) as OnSuccessListener<List<Face>>)
            // A failed detection is ignored; the blur stays until a face is found.
            task.addOnFailureListener { }
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun notifyRemoteJoined(fragment: VideoCallTalkingFragment, uid: Int) {
            if (fragment.callStartedFlag == null) {
                fragment.callStartedFlag = true
                fragment.activity?.runOnUiThread(RemoteJoinedRunnable(fragment, uid, 2))
            }
        }
    }

    override fun onPeerJoined() {
    }

    override fun onPeerLeft() {
    }

    override fun onBackPressed() {
    }

    /**
     * Order matters: the detector is created before the frame observer can be registered,
     * listeners and the chat adapter are set before the channel is joined, and the accept signal
     * is sent last, once the timers run.
     */
    override fun initViews() {
        val hostActivity = activity
        if (hostActivity != null) {
            hostActivity.setSecureWindow()
        }
        detector = FaceDetectorImpl()
        callActivity?.presenter?.hideKeyboard()
        presenter.loadGifts()
        binding?.input?.inputListener = this
        binding?.input?.attachmentsListener = this
        val activity1 = callActivity
        if (activity1 != null) {
            activity1.talkingListener = this
        }
        RtmManager.chatListener = this
        val userId = activity1?.presenter?.getAvatarUrl()
        // A null value from getAvatarUrl becomes an empty string for the adapter.
        adapter = MessageAdapter(userId.orEmpty())
        // Orientation 1 with reverseLayout true draws position 0 at the bottom. Each added message
        // is followed by scrollToPosition(0).
        binding?.rv?.layoutManager = LinearLayoutManager(requireContext(), 1, true)
        binding?.rv?.adapter = adapter

        val activity3 = callActivity
        // A null activity or presenter counts as false here, which hides the attachment button and
        // skips setting up the gift player.
        if (activity3?.presenter?.isEnabled() == true) {
            binding?.input?.setAttachmentVisible(true)

            val onGiftSelected = VideoSizeListener(this)
            val onGiftClosed = VideoPlayerListener(this)

            binding?.giftView?.initPlayer(requireContext(), viewLifecycleOwner, onGiftSelected, onGiftClosed)
        } else {
            binding?.input?.setAttachmentVisible(false)
        }
        val giftSendHandler = GiftSendHandler(this)
        giftAdapter = GiftAdapter(giftSendHandler)
        // If engine creation throws, the error is only logged and rtcEngine stays null.
        // joinRtcChannel then returns at once and no video starts.
        try {
            val rtcEngineConfig: RtcEngineConfig = RtcEngineConfig()
            rtcEngineConfig.mContext = context
            rtcEngineConfig.mAppId = "YOUR_AGORA_APP_ID"
            rtcEngineConfig.mEventHandler = engineEventHandler
            val instance: RtcEngine? = RtcEngine.create(rtcEngineConfig)
            rtcEngine = instance
            instance?.setAudioProfile(3, 3)
            rtcEngine?.enableVideo()
            val activity4 = this.callActivity
            if (activity4?.presenter?.isVerified() == true) {
                // Face detection on outgoing frames runs only when isVerified is true.
                rtcEngine?.registerVideoFrameObserver(this.videoFrameProcessorObserver)
            }
        } catch (e: Exception) {
            val message = "setupVideo " + e.message
            Log.e(TAG, message, e)
        }
        joinRtcChannel()
        // getTitle is used as the toolbar image source, with the default thumbnail when it is
        // null.
        if (callActivity?.presenter?.getTitle() != null) {
            val imageView = binding?.imgToolbarIcon
            if (imageView != null) {
                ImageLoader.with(requireContext()).load(callActivity?.presenter?.getTitle()).into(imageView)
            }
        } else {
            val imageView2 = binding?.imgToolbarIcon
            if (imageView2 != null) {
                ImageLoader.with(requireContext()).load(R.drawable.thumb_default).into(imageView2)
            }
        }
        val textView = binding?.txtToolbarName
        if (textView != null) {
            // When getBirthday or the activity is null, the text is set to null and the TextView
            // shows nothing.
            textView.text = callActivity?.presenter?.getBirthday()?.let { name ->
                activity?.capitalize(name)
            }
        }
        val textView2 = binding?.txtBlur
        if (textView2 != null) {
            textView2.text = getString(
                R.string.blur_will_be_removed_when_person_is_facing_the_camera,
                callActivity?.presenter?.getBirthday()?.let { name ->
                    activity?.capitalize(name)
                }
            )
        }
        binding?.btnBlur?.setOnClickListener(BlurClickListener(this, 11))
        // Cancelling first keeps a second initViews run from leaving two timers live.
        loadingTimer?.cancel()
        loadingTimer = AutoFinishTimer(this).also { it.start() }
        if (callActivity?.presenter?.getCountry() != null) {
            // Safe-call equality: if both getName and getAvatarUrl are null they compare equal, so
            // the system message is still shown.
            if (callActivity?.presenter?.getName() == callActivity?.presenter?.getAvatarUrl()) {
                val textView3 = binding?.messageSystem
                if (textView3 != null) {
                    textView3.visibility = View.VISIBLE
                }
                val textView4 = binding?.messageSystem
                if (textView4 != null) {
                    textView4.text = callActivity?.presenter?.getCountry()
                }
            }
        }
        callTimer?.cancel()
        // getLevel is taken in seconds and turned into milliseconds, so 30 gives a 30000 ms timer.
        // The !! throws NullPointerException if callActivity or the value is missing.
        callTimer = ControlsHideTimer(
            this,
            (callActivity?.presenter?.getLevel()!! * 1000).toLong()
        ).also { it.start() }
        binding?.flClose?.setOnClickListener(SignInActionClickListener(this, 7))
        // ReportData is a shared builder: fields are put, the JSON is sent, then reset clears it.
        // reset runs even when nothing is sent, so the next message starts empty.
        ReportData.put("type", "call_talking_accept")
        ReportData.put("rtmChannelCode", callActivity?.presenter?.getCity())
        ReportData.put("body", null as String?)
        // getLanguage serves as the peer to message, and nothing is sent when it is null.
        callActivity?.presenter?.getLanguage()?.let { channelId ->
            RtmManager.sendPeerMessage(
                channelId,
                ReportData.json.toString()
            )
        }
        ReportData.reset()
    }

    /**
     * Joins the call's RTC channel (the Agora channel and token of the call); the join handshake
     * (onJoinChannelSuccess and onUserJoined) then starts the call.
     */
    fun joinRtcChannel() {
        // Returns without adding a surface when the engine was never created.
        val engine = rtcEngine ?: return
        val local = SurfaceView(requireContext())
        localSurfaceView = local
        // The local SurfaceView is attached to the preview container before setupLocalVideo so the
        // canvas renders into a view that is already on screen.
        binding?.localPreview?.addView(local)
        engine.setupLocalVideo(VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0))
        engine.startPreview()
        val options = ChannelMediaOptions()
        options.channelProfile = 0
        options.clientRoleType = 1
        // getBio is passed as the token and getCity as the channel name. Uid 0 lets the SDK assign
        // the local uid.
        engine.joinChannel(callActivity?.presenter?.getBio(), callActivity?.presenter?.getCity(), 0, options)
    }

    override fun showWarning(message: String) {
        val hostActivity = activity
        if (hostActivity != null) {
            hostActivity.showToast(message, 1)
        }
    }

    /**
     * The JSON is sent to the channel even when translatedMessage is null. The local list is only
     * updated when a translation exists.
     */
    override fun showConfirm(translatedMessage: String?, messageOriginal: String?) {
        val jSONObject = JSONObject()
        jSONObject.put("message_original", messageOriginal)
        jSONObject.put("message_translated", translatedMessage)
        RtmManager.sendChannelMessage(jSONObject.toString())
        if (translatedMessage == null) {
            return
        }
        val chatAdapter = adapter

        // When the same text was sent more than once, only the first matching message in the list
        // gets the translation.
        val callChat = chatAdapter.messages.firstOrNull { it.callChatBody == messageOriginal }
        if (callChat != null) {
            val indexOf: Int = chatAdapter.messages.indexOf(callChat)

            if (indexOf >= 0) {
                callChat.callChatBodyTranslate = translatedMessage
                chatAdapter.notifyItemChanged(indexOf)
            }
        }
    }

    override fun showPaymentState(result: BillingManager.BillingResponseCode) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) return

        // The branch follows the enum's declaration order, so reordering BillingResponseCode
        // changes which toast shows. Ordinal 1 and anything above 6 fall through to "Error".
        when (result.ordinal) {
            0 -> {
                activity?.let { inst ->
                    inst.showToast("pagemento com sucesso.", 1)
                }
            }

            2 -> {
                activity?.let {
                    it.showToast(
                        "Cancelado",
                        1
                    )
                }
            }

            3 -> {
                activity?.let {
                    it.showToast(
                        "Faturamento indisponivel",
                        1
                    )
                }
            }

            4 -> {
                activity?.let {
                    it.showToast(
                        "Sem internet",
                        1
                    )
                }
            }

            5 -> {
                activity?.let {
                    it.showToast(
                        "Item indisponivel",
                        1
                    )
                }
            }

            6 -> {
                activity?.let {
                    it.showToast(
                        "Conexão falhou",
                        1
                    )
                }
            }

            else -> {
                activity?.let {
                    it.showToast(
                        "Error",
                        1
                    )
                }
            }
        }
    }

    /**
     * Always returns true. Nothing is sent or added unless callActivity and its getAvatarUrl are
     * non-null.
     */
    override fun onTextValidate(msg: CharSequence): Boolean {
        val activity = this.callActivity
        if (activity != null) {
            val userId = activity.presenter.getAvatarUrl()

            if (userId != null) {
                val activity3 = this.callActivity
                // "en" is used when getSecret matches the device language or isTranslator is
                // false; otherwise getSecret is used, with "en" if it is null.
                val languageCode: String =
                    if (activity3?.presenter?.getSecret() == Locale.getDefault().language || activity3?.presenter?.isTranslator() == false) "en"
                    else activity3?.presenter?.getSecret() ?: "en"
                // Translation is requested when getSecret differs from the device language and
                // isTranslator is true or null. Otherwise the raw text is sent at once with a null
                // translation.
                if (activity3?.presenter
                        ?.getSecret() != Locale.getDefault().language && activity3?.presenter?.isTranslator() != false
                ) {
                    presenter.translate(msg.toString(), languageCode)
                } else {
                    val jSONObject = JSONObject()
                    jSONObject.put("message_original", msg.toString())
                    jSONObject.put("message_translated", null)
                    RtmManager.sendChannelMessage(jSONObject.toString())
                }
                // Trace: with a device language of "pt", getSecret "en" and isTranslator true,
                // translate(msg, "en") runs and the local entry gets the text itself as its
                // translation. If isTranslator is null, translate still runs but the local
                // translation is null.
                val translated: String? = if ((activity3?.presenter
                        ?.getSecret() != Locale.getDefault().language) && (activity3?.presenter?.isTranslator() == true)
                ) msg.toString() else null

                adapter.addMessage(msg.toString(), translated, userId, null, null)
                binding?.rv?.scrollToPosition(0)
            }
        }
        return true
    }

    override fun onInputCleared() {
    }

    override fun onChatClosed() {
    }

    override fun onChatUpdated() {
    }

        /**
         * Worked numbers: with getGender 5 and getMaxCount 10 the call ends and the coin store
         * opens. With 30 and 10, setNames runs and 20 is stored and shown. Reaching the
         * subtraction means getGender ≥ getMaxCount, so the result is at least 0.
         */
        fun deductCallTime() {
            if (callActivity?.presenter?.getGender()!! < callActivity?.presenter?.getMaxCount()!!) {
                reportCallEnd()
                notifyCallEnded()
                openCoinStore()
                activity?.finish()
                return
            }
            val controller = callActivity?.presenter

            controller?.getLanguage()?.let {
                callActivity?.presenter?.setNames(
                    it,
                    callActivity?.presenter?.getCity(),
                )
            }

            val result = callActivity?.presenter?.getGender()!! - callActivity?.presenter?.getMaxCount()!!
            if (result > -1) {
                callActivity?.presenter?.setStatus(result)
                callActivity?.showCoinBalance(result)
            }
        }

        /**
         * The frame observer is removed first so no frame reaches face detection after leaving.
         * CleanupRunnable then runs on a new background thread rather than the UI thread.
         */
        fun leaveRtcChannel() {
            rtcEngine?.registerVideoFrameObserver(null)
            rtcEngine?.stopPreview()
            rtcEngine?.leaveChannel()
            Thread(CleanupRunnable(this, 0)).start()
        }


    override fun onDestroyView() {

        // The channel is left here while rtcEngine is still set, because the engine reference is
        // cleared further down.
        leaveRtcChannel()
        RtmManager.channel?.leave(null)
        RtmManager.channel?.release()
        // Cleared only if still this fragment, so a listener registered by another screen is left
        // alone.
        if (RtmManager.chatListener === this) {
            RtmManager.chatListener = null
        }

        isCallRunning = false
        isCallFinished = true
        isChannelJoined = false

        loadingTimer?.cancel()
        callTimer?.cancel()
        blurTimer?.cancel()

        previewTimer = null
        loadingTimer = null
        callTimer = null
        blurTimer = null
        remainingSeconds = 0

        giftSheet?.cancel()
        giftSheet = null
        callOptionsSheet?.cancel()
        callOptionsSheet = null

        // The sheet holder's inner dialog and progress indicator are dropped as well, not just the
        // holder.
        coinSheet?.let { sheetHolder ->
            sheetHolder.sheet?.cancel()
            sheetHolder.sheet = null
            sheetHolder.progressIndicator = null
        }

        coinSheet = null

        mainHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)

        callActivity = null
        rtcEngine = null

        localSurfaceView = null
        remoteSurfaceView = null

        currentPosition = 1
        callStartTime = 0
        lastCallTime = 0
        callTicks = 0

        remoteUserJoined = null
        localUserJoined = null
        callStartedFlag = null

        // The binding is still read here, before super.onDestroyView runs last.
        binding?.giftView?.releasePlayer()
        coinBilling?.disconnect()
        coinBilling = null

        pendingMessage = null
        isBlurApplied = false
        isInputEnabled = false

        super.onDestroyView()
    }

    /**
     * Does nothing when the activity is gone or already finishing.
     */
    fun openCoinStore() {
        val hostActivity = activity
        if (hostActivity != null && !hostActivity.isFinishing) {
            startActivity(Intent(requireContext(), CoinActivity::class.java))
        }

    }

    /**
     * Sent only when getLanguage is non-null, and getLanguage is read again for the peer id. The
     * shared ReportData is reset after sending.
     */
    fun notifyCallEnded() {

        val activity3 = callActivity
        if (activity3?.presenter?.getLanguage() != null) {
            ReportData.put("type", "call_invitation_logout")
            ReportData.put("rtmChannelCode", callActivity?.presenter?.getCity())
            RtmManager.sendPeerMessage(callActivity?.presenter?.getLanguage()!!, ReportData.json.toString())
            ReportData.reset()
        }
    }

    /**
     * Worked numbers: a balance of 100 and a gift of 25 store and show 75. A null balance stores 0
     * and shows null. A null gift value throws at !! whenever the balance is known.
     */
    override fun showGiftDialog(messageId: String?, icon: String?, messageGiftValue: Int?, messageLottieUrl: String?) {
        val newBalance = callActivity?.presenter?.getGender()?.minus(messageGiftValue!!)
        callActivity?.presenter?.setStatus(newBalance ?: 0)
        callActivity?.showCoinBalance(newBalance)
        val jSONObject = JSONObject()
        jSONObject.put("message_gift", true)
        jSONObject.put("message_gift_id", messageId)
        jSONObject.put("message_gift_icon", icon)
        jSONObject.put("message_gift_url", messageLottieUrl)
        jSONObject.put("message_gift_value", messageGiftValue)
        RtmManager.sendChannelMessage(jSONObject.toString())
        callActivity?.presenter?.getAvatarUrl()?.let {
            adapter.addMessage(
                getString(R.string.you_sent_a_gift_to_user, callActivity?.presenter?.getBirthday()),
                null,
                it,
                "2",
                icon
            )
        }
        binding?.rv?.scrollToPosition(0)
    }

    /**
     * A null URL is ignored, and player errors are recorded to Crashlytics instead of crashing the
     * call.
     */
    fun showGiftAnimation(lottieUrl: String?) {
        if (lottieUrl != null) {
            try {
                binding?.giftView?.attachPlayerView()
                binding?.giftView?.setDataSource(lottieUrl)
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }

    }

    /**
     * The sheet, its adapter and the billing manager are created once and reused on later calls,
     * such as the retry from onStoreError. The store runnable is posted only when the connection
     * succeeds.
     */
    fun showCoinPayment() {
        if (coinSheet == null) {
            coinPaymentAdapter = SmallStoreCoinAdapter(GiftEventHandler(this))
            coinSheet = CoinSheet(requireContext(), requireActivity())
            coinSheet?.show(coinPaymentAdapter)
        }
        coinSheet?.setProgressVisible(true)
        val onConnected: (Boolean) -> Unit = { connected ->
            if (connected) {
                activity?.runOnUiThread(StoreConnectedRunnable(this, 6))
            }
        }
        if (coinBilling == null) coinBilling = BillingManager(requireContext(), requireActivity()).also { it.listener = this }
        coinBilling?.ensureConnected(onConnected)

        coinSheet?.sheet?.show()
    }

    override fun onStoreCoinsLoaded(storeCoin: List<StoreCoin>) {
        // Product details come back in a callback and are handed to CoinPaymentRunnable on the UI
        // thread, together with the original coin list.
        coinBilling?.queryCoinProducts(storeCoin) { ready, details ->
            activity?.runOnUiThread(CoinPaymentRunnable(ready, details, this, storeCoin))
        }
    }

    override fun onStoreError() {
        showCoinPayment()
    }

    fun reportCallEnd() {
        // currentPosition starts at 1 and is reset to 1 in onDestroyView.
        callActivity?.presenter?.setCoinBalance(currentPosition)

     // When getName equals getAvatarUrl the last two updateProgress arguments are 3, 1, otherwise
     // 1, 3.
     if (callActivity?.presenter?.getName() == callActivity?.presenter?.getAvatarUrl()) {
         callActivity?.presenter?.updateProgress(callActivity?.presenter?.getLanguage(), 3, 1)
     }
        else{
            callActivity?.presenter?.updateProgress(callActivity?.presenter?.getLanguage(), 1, 3)
     }
    }

    override fun onMessageReceived(text: String, senderId: String) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) {
            return
        }
        // The message is handled on the UI thread, since RTM callbacks are posted like the engine
        // ones.
        activity?.runOnUiThread(MessageRunnable(text, this, senderId, 1))
    }

    override fun onPurchaseFinished() {
        val hostActivity = activity
        val sheet: BottomSheetDialog? = if (hostActivity != null) {
            // The when picks the first true flag in this order, each mapping to codes 1 to 7 with
            // the same label. isThousand only closes the sheet, and no true flag throws
            // RuntimeException.
            hostActivity.createComplaintSheet { isOne, isFive, isTen, isThirty, isFifty, isHundred, isFiveHundred, isThousand, close ->
                when {
                    isOne -> {
                        presenter.sendComplaint(
                            callActivity?.presenter?.getLanguage()!!,
                            1,
                            "video call random"
                        )
                        close()
                    }

                    isFive -> {
                        presenter.sendComplaint(
                            callActivity?.presenter?.getLanguage()!!,
                            2,
                            "video call random"
                        )
                        close()
                    }

                    isTen -> {
                        presenter.sendComplaint(
                            callActivity?.presenter?.getLanguage()!!,
                            3,
                            "video call random"
                        )
                        close()
                    }

                    isThirty -> {
                        presenter.sendComplaint(
                            callActivity?.presenter?.getLanguage()!!,
                            4,
                            "video call random"
                        )
                        close()
                    }

                    isFifty -> {
                        presenter.sendComplaint(
                            callActivity?.presenter?.getLanguage()!!,
                            5,
                            "video call random"
                        )
                        close()
                    }

                    isHundred -> {
                        presenter.sendComplaint(
                            callActivity?.presenter?.getLanguage()!!,
                            6,
                            "video call random"
                        )
                        close()
                    }

                    isFiveHundred -> {
                        presenter.sendComplaint(
                            callActivity?.presenter?.getLanguage()!!,
                            7,
                            "video call random"
                        )
                        close()
                    }

                    isThousand -> close()

                    else -> throw RuntimeException("event not found")
                }
            }
        } else {
            null
        }
        callOptionsSheet = sheet

        sheet?.show()
    }

    override fun dismiss() {
        // The flags are set before reporting so the frame observer stops handing out detection
        // work during shutdown.
        isCallRunning = false
        isCallFinished = true
        reportCallEnd()
        notifyCallEnded()
        activity?.finish()
    }

    override fun onChatOpened() {
        val hostActivity = this.activity
        // The sheet is given the current balance from getGender. Its callback with yes closes the
        // gift sheet and opens the coin payment sheet.
        val sheet: BottomSheetDialog? = hostActivity?.let { s ->
            s.createPresentSheet(giftAdapter, this.callActivity?.presenter?.getGender()) { yes ->
                if (yes) {
                    giftSheet?.cancel()
                    showCoinPayment()
                }
            }
        }
        giftSheet = sheet

        sheet?.show()
    }

    override fun createPresenter() {
        // requireActivity throws if the fragment is not attached, so this must run after onAttach.
        // Each repository gets its own ContextWrapperHelper.
        presenter = VideoCallPresenter(
            this,
            CallCoinsRepository(RepositoryFactory(ContextWrapperHelper(requireActivity(), 4))),
            HomeRepository(ContextWrapperHelper(requireActivity(), 4)),
            GiftCache(ContextWrapperHelper(requireActivity(), 4))
        )
    }

    override fun onLoggedIn() {
    }

    fun isBlurEnabled(): Boolean? {
        return true
    }

    override fun showGifts(data: List<Gift>) {
        giftAdapter.gifts = data
    }

    override fun verifyPurchase(payment: Payment, callback: (Boolean) -> Unit) {
        activity?.runOnUiThread(PaymentRunnable(this, payment, callback, 2))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves callActivity null, which silently disables every presenter-driven
        // branch above.
        if (context is VideoCallActivity) {
            callActivity = context
        }
    }

    override fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation?) {

    }

    override fun onLocalInvitationFailed(reason: String) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) {
            return
        }
        // The failure reason is handled on the UI thread by PeerMessageRunnable.
        activity?.runOnUiThread(PeerMessageRunnable(reason, this))
    }

    override fun onLocalInvitationAccepted() {
    }

    override fun onLocalInvitationRefused() {
    }

    override fun onConnectionLost() {
    }

    override fun onLoggedOut() {
    }

    override fun onTokenExpired() {
        throw UnsupportedOperationException()
    }

    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {
    }

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) {
    }

    override fun onChannelLeft() {
        throw UnsupportedOperationException()
    }

    override fun onLoadingChanged(isLoaded: Boolean) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) {
            return
        }
        val activity1 = callActivity
        // The balance display is refreshed before the result is checked, so it updates on both
        // outcomes.
        activity1?.showCoinBalance(activity1.presenter.getGender())
        // Only a false result ends the call, reports it and sends the user to the coin store.
        if (isLoaded) {
            return
        }
        reportCallEnd()
        notifyCallEnded()
        openCoinStore()
        activity?.finish()
    }

    override fun showNotice(token: String?) {
        // The token is passed to the engine as given, and nothing happens when rtcEngine is null.
        rtcEngine?.renewToken(token)
    }
}
