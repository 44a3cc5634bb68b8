package app.call2

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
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
import base.BaseFragment
import base.GiftAdapter
import app.billing.purchase.BillingManager
import app.billing.purchase.CoinSheet
import app.billing.purchase.PaymentView
import chat.MessageAdapter
import clicks.BlurClickListener
import app.view.GiftView2
import app.view.ProfileView
import app.ui.binding.CallViewBinding
import datasource.DataSources
import app.ui.callback.ChatListener
import app.ui.callback.InputListener
import join.RemoteJoinedRunnable
import app.core.VariantAdapter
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
import app.camera2.TaskRunnable
import util.ViewUtils

/**
 * In-call screen. It joins the RTC call, sends chat, gifts and call events over RtmManager, and
 * charges coins while the call runs. Most controller lookups go through callActivity, which is
 * null before onAttach and after onDestroyView, so those calls are skipped at those times unless
 * they use !!.
 */
class VideoCallTalkingFragment :
    BaseFragment<CallViewBinding, ProfileView>(R.layout.fragment_video_call_talking, VideoCallBindingFactory::bind),
    GiftView2,
    RtmCallListener,
    InputListener,
    ChatListener,
    StoreListener,
    PaymentView {

    var callActivity: VideoCallActivity? = null
    val simpleName: String = VideoCallTalkingFragment::class.java.simpleName
    lateinit var adapter: MessageAdapter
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
    var isCallRunning: Boolean = false
    var isCallFinished: Boolean = false
    lateinit var detector: FaceDetectorImpl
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
     * Null and false both mean the event has not arrived yet. onDestroyView sets all three back to
     * null so a later view can run the handshake again.
     */
    var remoteUserJoined: Boolean? = null
    var localUserJoined: Boolean? = null
    /**
     * Null means the call-start runnable has not been posted. notifyRemoteJoined sets it to true
     * so the runnable is posted at most once per view.
     */
    var callStartedFlag: Boolean? = null
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    var timeoutHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Every callback returns early while the host activity is finishing. Views are only touched
     * through runOnUiThread. If the fragment is detached, activity is null, so the check passes
     * but activity?.runOnUiThread does nothing.
     */
    val engineEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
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
            fragment.activity?.runOnUiThread(androidx.activity.g_2(fragment, 11))
        }

        // This and onJoinChannelSuccess form a two-sided handshake. Whichever event arrives first
        // only records its own flag. The second one sees the other flag and calls
        // notifyRemoteJoined with its own uid.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
            if (hostActivity != null && hostActivity.isFinishing) {
                return
            }
            val localJoined = fragment.localUserJoined
            if (localJoined != null && localJoined != false) {
                notifyRemoteJoined(fragment, uid)
                return
            }
            fragment.remoteUserJoined = true
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            val fragment = this@VideoCallTalkingFragment
            val hostActivity = fragment.activity
            if (hostActivity != null && hostActivity.isFinishing) {
                return
            }
            // This is set before the remote check so it is true even when the handshake completes
            // on this event.
            fragment.isChannelJoined = true
            val remoteJoined = fragment.remoteUserJoined
            if (remoteJoined != null && remoteJoined != false) {
                notifyRemoteJoined(fragment, uid)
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
        if (isCallFinished && videoFrame.getBuffer() is VideoFrame.I420Buffer) {
            val i420Buffer: VideoFrame.I420Buffer = videoFrame.getBuffer() as VideoFrame.I420Buffer
            val allocate: ByteBuffer =
                ByteBuffer.allocate((videoFrame.getBuffer().getWidth() * videoFrame.getBuffer().getHeight()) * 2)
            val dataY: ByteBuffer = i420Buffer.getDataY()
            val dataU: ByteBuffer = i420Buffer.getDataU()
            val dataV: ByteBuffer = i420Buffer.getDataV()
            // Planes are written back to back in Y, U, V order. ByteBuffer.put(src) reads from
            // each plane's current position to its limit and advances that position.
            allocate.put(dataY)
            allocate.put(dataU)
            allocate.put(dataV)
            val image = ef.a_2.a(
                allocate,
                videoFrame.getBuffer().getWidth(),
                videoFrame.getBuffer().getHeight(),
                videoFrame.getRotation()
            )
            val task = detector.h(image)
            task.h(TaggedDispatcher(this, 17))
            task.f(VariantAdapter.ADAPTER_6)
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        /**
         * This must only run once both the local join and the remote join have been seen. The null
         * check on callStartedFlag makes repeated calls harmless.
         */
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
     * The detector is assigned before the frame observer is registered further down. The observer
     * reads the lateinit detector, so reversing these steps would let a frame arrive before it
     * exists.
     */
    override fun setupVideoCallView() {
        val hostActivity = activity
        if (hostActivity != null) {
            ViewUtils.prepareWindow(hostActivity)
        }
        detector = androidx.activity.l_2.F(gf.d_2(2, 1, true, 0.2f)) as FaceDetectorImpl
        callActivity?.getController()?.prepare()
        presenter.clearState()
        binding?.input?.setInputListener(this)
        binding?.input?.setAttachmentsListener(this)
        val activity1 = callActivity
        if (activity1 != null) {
            activity1.talkingListener = this
        }
        RtmManager.listener = this
        val userId = activity1?.getController()?.getUserId()
        adapter = MessageAdapter(userId)
        // Orientation 1 is RecyclerView.VERTICAL and reverseLayout is true. Position 0 is drawn at
        // the bottom, which is why new messages scroll to 0.
        binding?.rv?.layoutManager = LinearLayoutManager(requireContext(), 1, true)
        binding?.rv?.adapter = adapter

        val activity3 = callActivity
        if (activity3?.getController()?.isGiftEnabled() == true) {
            binding?.input?.setGiftEnabled(true)

            val onGiftSelected = GiftSelectedCallback(this)
            val onGiftClosed = GiftClosedCallback(this)

            binding?.giftView?.setup(requireContext(), requireContext(), onGiftSelected, onGiftClosed)
        } else {
            binding?.input?.setGiftEnabled(false)
        }
        val giftSendHandler = GiftSendHandler(this)
        giftAdapter = GiftAdapter(giftSendHandler)
        // If engine creation throws, the exception is caught and the rest of the setup still runs.
        // rtcEngine keeps its previous value, and later engine calls are all null-safe.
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
            // Frames are only delivered to the face-detection observer when the controller enables
            // it.
            if (activity4?.getController()?.isFaceDetectionEnabled() == true) {
                rtcEngine?.registerVideoFrameObserver(this.videoFrameProcessorObserver)
            }
        } catch (e: Exception) {
            val message = "setupVideo " + e.message
        }
        if (callActivity?.getController()?.getRemoteUserPhoto() != null) {
            val imageView = binding?.imgToolbarIcon
            if (imageView != null) {
                a0.k_2.V(requireContext()).n(callActivity?.getController()?.getRemoteUserPhoto()).K(imageView)
            }
        } else {
            val imageView2 = binding?.imgToolbarIcon
            if (imageView2 != null) {
                a0.k_2.V(requireContext()).m(R.drawable.thumb_default).K(imageView2)
            }
        }
        val textView = binding?.txtToolbarName
        if (textView != null) {
            textView.text = callActivity?.getController()?.getRemoteUserName()?.let { name ->
                activity?.let { ViewUtils.formatName(it, name) }
            }
        }
        val textView2 = binding?.txtBlur
        if (textView2 != null) {
            textView2.text = getString(
                R.string.blur_will_be_removed_when_person_is_facing_the_camera,
                callActivity?.getController()?.getRemoteUserName()?.let { name ->
                    activity?.let { ViewUtils.formatName(it, name) }
                }
            )
        }
        binding?.btnBlur?.setOnClickListener(BlurClickListener(this, 11))
        // Any earlier timer is cancelled first so a repeated setup never leaves two running.
        loadingTimer?.cancel()
        loadingTimer = AutoFinishTimer(this).also { it.start() }
        if (callActivity?.getController()?.getSystemMessage() != null) {
            // The system message is shown only to the user who placed the call.
            if (callActivity?.getController()?.getCallerId() == callActivity?.getController()?.getUserId()) {
                val textView3 = binding?.messageSystem
                if (textView3 != null) {
                    textView3.visibility = View.VISIBLE
                }
                val textView4 = binding?.messageSystem
                if (textView4 != null) {
                    textView4.text = callActivity?.getController()?.getSystemMessage()
                }
            }
        }
        callTimer?.cancel()
        // This converts seconds to milliseconds, for example 30 -> 30000. The !! throws if the
        // controller or its timer value is missing.
        callTimer = ControlsHideTimer(
            this,
            (callActivity?.getController()?.getTimerSeconds()!! * 1000).toLong()
        ).also { it.start() }
        binding?.flClose?.setOnClickListener(SignInActionClickListener(this, 7))
        // ReportData is a shared builder: fill it, send its JSON, then reset. The reset runs even
        // when there is no peer id, so stale fields never leak into the next message.
        ReportData.put("type", "call_talking_accept")
        ReportData.put("rtmChannelCode", callActivity?.getController()?.getRtmChannelCode())
        ReportData.put("body", null as String?)
        callActivity?.getController()?.getPeerId()?.let { channelId ->
            RtmManager.sendPeerMessage(
                channelId,
                ReportData.json.toString()
            )
        }
        ReportData.reset()
    }

    override fun showWarning(message: String) {
        val hostActivity = activity
        if (hostActivity != null) {
            ViewUtils.showToast(hostActivity, message, 1)
        }
    }

    /**
     * Both texts are broadcast even when the translation is null. Only a non-null translation
     * updates the local chat row, and that row is found by matching the original text. If the same
     * text was sent twice, only the first matching row is updated.
     */
    override fun showConfirm(translatedMessage: String?, messageOriginal: String) {
        val jSONObject = JSONObject()
        jSONObject.put("message_original", messageOriginal)
        jSONObject.put("message_translated", translatedMessage)
        RtmManager.sendChannelMessage(jSONObject.toString())
        if (translatedMessage == null) {
            return
        }
        val chatAdapter = adapter

        val callChat = chatAdapter.items.firstOrNull { it.callChatBody == messageOriginal }
        if (callChat != null) {
            val indexOf: Int = chatAdapter.items.indexOf(callChat)

            if (indexOf >= 0) {
                callChat.callChatBodyTranslate = translatedMessage
                chatAdapter.notifyItemChanged(indexOf)
            }
        }
    }

    override fun showPaymentState(result: BillingManager.BillingResponseCode) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) return

        // Toasts are chosen by the enum constant's position. Reordering BillingResponseCode would
        // change which message shows, and ordinal 1 falls through to "Error".
        when (result.ordinal) {
            0 -> {
                activity?.let { inst ->
                    ViewUtils.showToast(inst, "pagemento com sucesso.", 1)
                }
            }

            2 -> {
                activity?.let {
                    ViewUtils.showToast(
                        it,
                        "Cancelado",
                        1
                    )
                }
            }

            3 -> {
                activity?.let {
                    ViewUtils.showToast(
                        it,
                        "Faturamento indisponivel",
                        1
                    )
                }
            }

            4 -> {
                activity?.let {
                    ViewUtils.showToast(
                        it,
                        "Sem internet",
                        1
                    )
                }
            }

            5 -> {
                activity?.let {
                    ViewUtils.showToast(
                        it,
                        "Item indisponivel",
                        1
                    )
                }
            }

            6 -> {
                activity?.let {
                    ViewUtils.showToast(
                        it,
                        "Conexão falhou",
                        1
                    )
                }
            }

            else -> {
                activity?.let {
                    ViewUtils.showToast(
                        it,
                        "Error",
                        1
                    )
                }
            }
        }
    }

    /**
     * This always returns true. With no callActivity or user id, nothing is sent or shown.
     */
    override fun onTextValidate(msg: CharSequence?): Boolean {
        val activity = this.callActivity
        if (activity != null) {
            val userId = activity.getController().getUserId()

            if (userId != null) {
                val activity3 = this.callActivity
                // An example: with device language "pt", remote "en" and translation on, this
                // gives "en" and goes through presenter.showAlert. With remote "pt", or
                // translation off, the message is broadcast at once with message_translated null.
                val languageCode: String =
                    if (activity3?.getController()?.getRemoteLanguage() == Locale.getDefault().language || activity3?.getController()?.isTranslateEnabled() == false) "en"
                    else activity3?.getController()?.getRemoteLanguage() ?: "en"
                if (activity3?.getController()
                        ?.getRemoteLanguage() != Locale.getDefault().language && activity3?.getController()?.isTranslateEnabled() != false
                ) {
                    presenter.showAlert(msg.toString(), languageCode)
                } else {
                    val jSONObject = JSONObject()
                    jSONObject.put("message_original", msg.toString())
                    jSONObject.put("message_translated", null)
                    RtmManager.sendChannelMessage(jSONObject.toString())
                }
                // The local row gets the original text in its translated slot only when
                // translation is explicitly true. A later showConfirm replaces it by matching the
                // original text.
                val translated: String? = if ((activity3?.getController()
                        ?.getRemoteLanguage() != Locale.getDefault().language) && (activity3?.getController()?.isTranslateEnabled() == true)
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
         * The value from getGender() is compared with getMaxCount(). If it is smaller, the call is
         * reported, the peer is notified, the coin store opens and the activity finishes before
         * anything is charged.
         */
        fun deductCallTime() {
            if (callActivity?.getController()?.getGender()!! < callActivity?.getController()?.getMaxCount()!!) {
                reportCallEnd()
                notifyCallEnded()
                openCoinStore()
                activity?.finish()
                return
            }
            val controller = callActivity?.getController()

            controller?.getPeerId()?.let {
                callActivity?.getController()?.chargeCall(
                    it,
                    callActivity?.getController()?.getRtmChannelCode(),
                )
            }

            // An example: 50 - 20 = 30 is stored with setCoinBalance and shown.
            val result = callActivity?.getController()?.getGender()!! - callActivity?.getController()?.getMaxCount()!!
            if (result > -1) {
                callActivity?.getController()?.setCoinBalance(result)
                callActivity?.showCoinBalance(result)
            }
        }

        /**
         * The frame observer is removed before the preview stops and the channel is left, so no
         * frame reaches detection during teardown. CleanupRunnable runs on its own thread, not the
         * main thread.
         */
        fun leaveRtcChannel() {
            rtcEngine?.registerVideoFrameObserver(null)
            rtcEngine?.stopPreview()
            rtcEngine?.leaveChannel()
            Thread(CleanupRunnable(this, 0)).start()
        }


    /**
     * leaveRtcChannel must run before rtcEngine is nulled below. super.onDestroyView comes last
     * because binding is still used for giftView.
     */
    override fun onDestroyView() {

        leaveRtcChannel()
        RtmManager.channel?.leave(null)
        RtmManager.channel?.release()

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

        coinSheet?.let { sheetHolder ->
            sheetHolder.sheet?.cancel()
            sheetHolder.sheet = null
            sheetHolder.progressIndicator = null
        }

        coinSheet = null

        // Removing every posted callback keeps queued runnables from touching views after this
        // point.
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

        binding?.giftView?.release()
        coinBilling?.disconnect()
        coinBilling = null

        pendingMessage = null
        isBlurApplied = false
        isInputEnabled = false

        super.onDestroyView()
    }

    fun openCoinStore() {
        val hostActivity = activity
        if (hostActivity != null && !hostActivity.isFinishing) {
            startActivity(Intent(requireContext(), CoinActivity::class.java))
        }

    }

    /**
     * The logout event is sent only when a peer id is known.
     */
    fun notifyCallEnded() {

        val activity3 = callActivity
        if (activity3?.getController()?.getPeerId() != null) {
            ReportData.put("type", "call_invitation_logout")
            ReportData.put("rtmChannelCode", callActivity?.getController()?.getRtmChannelCode())
            RtmManager.sendPeerMessage(callActivity?.getController()?.getPeerId()!!, ReportData.json.toString())
            ReportData.reset()
        }
    }

    /**
     * The local balance is lowered before the gift is broadcast. An example: 100 - 25 = 75. With
     * no controller the stored balance becomes 0. A null gift value throws through the !!.
     */
    override fun showGiftDialog(messageId: String?, icon: String?, messageGiftValue: Int?, messageLottieUrl: String?) {
        val newBalance = callActivity?.getController()?.getGender()?.minus(messageGiftValue!!)
        callActivity?.getController()?.setCoinBalance(newBalance ?: 0)
        callActivity?.showCoinBalance(newBalance)
        val jSONObject = JSONObject()
        jSONObject.put("message_gift", true)
        jSONObject.put("message_gift_id", messageId)
        jSONObject.put("message_gift_icon", icon)
        jSONObject.put("message_gift_url", messageLottieUrl)
        jSONObject.put("message_gift_value", messageGiftValue)
        RtmManager.sendChannelMessage(jSONObject.toString())
        callActivity?.getController()?.getUserId()?.let {
            adapter.addMessage(
                getString(R.string.you_sent_a_gift_to_user, callActivity?.getController()?.getRemoteUserName()),
                null,
                it,
                "2",
                icon
            )
        }
        binding?.rv?.scrollToPosition(0)
    }

    /**
     * Playback failures are caught so a bad animation URL does not end the call.
     */
    fun showGiftAnimation(lottieUrl: String?) {
        if (lottieUrl != null) {
            try {
                binding?.giftView?.clear()
                binding?.giftView?.play(lottieUrl)
            } catch (exception: Exception) {
                yc.f.a().b(exception)
            }
        }

    }

    /**
     * The sheet and its adapter are built once and then reused. Each call shows the loading state
     * until the billing connection reports success.
     */
    fun showCoinPayment() {
        if (coinSheet == null) {
            coinPaymentAdapter = SmallStoreCoinAdapter(GiftEventHandler(this))
            coinSheet = CoinSheet(requireActivity(), requireContext())
            coinSheet?.bindAdapter(coinPaymentAdapter)
        }
        coinSheet?.setLoading(true)
        val onConnected: (Boolean) -> Unit = { connected ->
            if (connected) {
                activity?.runOnUiThread(StoreConnectedRunnable(this, 6))
            }
        }
        coinBilling?.ensureConnected(ConnectionCallback(onConnected))

        coinSheet?.sheet?.show()
    }

    /**
     * The query result may arrive off the main thread, so the sheet is updated through
     * runOnUiThread.
     */
    override fun onStoreCoinsLoaded(storeCoin: List<StoreCoin>) {
        coinBilling?.queryCoinProducts(storeCoin) { ready, details ->
            activity?.runOnUiThread(CoinPaymentRunnable(ready, details, this, storeCoin))
        }
    }

    override fun onStoreError() {
        showCoinPayment()
    }

    /**
     * The status is saved first. The two updateProgress arguments swap depending on whether this
     * user placed the call.
     */
    fun reportCallEnd() {
        callActivity?.getController()?.setStatus(currentPosition)

     if (callActivity?.getController()?.getCallerId() == callActivity?.getController()?.getUserId()) {
         callActivity?.getController()?.updateProgress(callActivity?.getController()?.getPeerId(), 3, 1)
     }
        else{
            callActivity?.getController()?.updateProgress(callActivity?.getController()?.getPeerId(), 1, 3)
     }
    }

    override fun onMessageReceived(text: String?, senderId: String?) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) {
            return
        }
        activity?.runOnUiThread(MessageRunnable(text, this, senderId, 1))
    }

    /**
     * Each tier maps to a price index from 1 to 7. isThousand only closes the sheet, and an event
     * with no flag set throws. The peer id !! throws when the controller or peer id is missing.
     */
    override fun onPurchaseFinished() {
        val hostActivity = activity
        val sheet: BottomSheetDialog? = if (hostActivity != null) {
            ViewUtils.showGiftSheetHost(hostActivity) { isOne, isFive, isTen, isThirty, isFifty, isHundred, isFiveHundred, isThousand, close ->
                when {
                    isOne -> {
                        presenter.showPrice(
                            callActivity?.getController()?.getPeerId()!!,
                            1,
                            "video call random"
                        )
                        close()
                    }

                    isFive -> {
                        presenter.showPrice(
                            callActivity?.getController()?.getPeerId()!!,
                            2,
                            "video call random"
                        )
                        close()
                    }

                    isTen -> {
                        presenter.showPrice(
                            callActivity?.getController()?.getPeerId()!!,
                            3,
                            "video call random"
                        )
                        close()
                    }

                    isThirty -> {
                        presenter.showPrice(
                            callActivity?.getController()?.getPeerId()!!,
                            4,
                            "video call random"
                        )
                        close()
                    }

                    isFifty -> {
                        presenter.showPrice(
                            callActivity?.getController()?.getPeerId()!!,
                            5,
                            "video call random"
                        )
                        close()
                    }

                    isHundred -> {
                        presenter.showPrice(
                            callActivity?.getController()?.getPeerId()!!,
                            6,
                            "video call random"
                        )
                        close()
                    }

                    isFiveHundred -> {
                        presenter.showPrice(
                            callActivity?.getController()?.getPeerId()!!,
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

    /**
     * Running state is cleared before reporting, then the peer is notified, then the activity
     * finishes.
     */
    override fun dismiss() {
        isCallRunning = false
        isCallFinished = true
        reportCallEnd()
        notifyCallEnded()
        activity?.finish()
    }

    /**
     * A positive answer from the gift sheet closes it and opens the coin purchase sheet instead.
     */
    override fun onChatOpened() {
        val hostActivity = this.activity
        val sheet: BottomSheetDialog? = hostActivity?.let { s ->
            ViewUtils.showGiftSheet(s, giftAdapter, this.callActivity?.getController()?.getGender()) { yes ->
                if (yes) {
                    giftSheet?.cancel()
                    showCoinPayment()
                }
            }
        }
        giftSheet = sheet

        sheet?.show()
    }

    override fun initPresenter() {
        presenter = VideoCallPresenter(
            this,
            DataSources.createDmHelper(requireActivity()),
            DataSources.createUhHelper(requireActivity()),
            DataSources.createDhHelper(requireActivity())
        )
    }

    override fun onLoggedIn() {
    }

    override fun isBlurEnabled(): Boolean? {
        return true
    }

    override fun showGifts(data: List<Gift>) {
        giftAdapter.setItems(data)
    }

    override fun verifyPurchase(payment: Payment?, callback: ((Boolean) -> Unit)?) {
        activity?.runOnUiThread(PaymentRunnable(this, payment, callback, 2))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // callActivity is only set when the host is a VideoCallActivity.
        if (context is VideoCallActivity) {
            callActivity = context
        }
    }

    override fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation?) {

    }

    override fun onLocalInvitationFailed(reason: String?) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) {
            return
        }
        activity?.runOnUiThread(TaskRunnable(reason, this, 7))
    }

    override fun onLocalInvitationAccepted() {
    }

    override fun onLocalInvitationRefused() {
    }

    override fun onConnectionLost() {
    }

    override fun onLoggedOut() {
    }

    /**
     * This is not supported here; any call throws.
     */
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

    /**
     * The shown balance is refreshed on every change. A false value ends the call the same way
     * deductCallTime does when coins run short.
     */
    override fun onLoadingChanged(isLoaded: Boolean) {
        val hostActivity = activity
        if (hostActivity != null && hostActivity.isFinishing) {
            return
        }
        val activity1 = callActivity
        activity1?.showCoinBalance(activity1.getController().getGender())
        if (isLoaded) {
            return
        }
        reportCallEnd()
        notifyCallEnded()
        openCoinStore()
        activity?.finish()
    }

    override fun showNotice(token: String?) {
        rtcEngine?.renewToken(token)
    }
}
