/*
 * Runs one random video call screen. initViews wires the chat input, the RTM channel, the chat
 * list, the gift player and an Agora RtcEngine, then starts the timers and announces the user with
 * a "call_random_login" peer message. Engine callbacks, RTM messages and face-detection results
 * are posted to the UI thread as small task objects built from this fragment and a number. Coin
 * handling compares the host presenter's duration with its level: checkPaymentTimer decides on the
 * paywall, checkCoinsBalance charges or ends the call, and showGiftResult deducts a gift's value.
 * onDestroy stops the engine, cancels timers and dialogs, and clears state.
 */
package app.videochat

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.Toast
import androidx.activity.l_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.purchase.BillingManager
import app.billing.purchase.CoinSheet
import app.billing.purchase.PaymentView
import app.billing.verify.VerifyPurchaseTask
import listener.CallCallback
import calls.RemoteInvitationListener
import listener.VideoRandomPanelListener as TeldaTorPanelListener
import app.call2.VideoStateRunnable
import app.callchat.CallChatAdapter
import app.camera2.CleanupTask
import app.camera2.DispatchTask2
import app.camera2.MessageTask
import app.camera2.TaskRunnable
import app.camera2.UserOfflineTask
import app.core.FaceDetectionFailureHandler
import app.dialog.ViewClickListener
import app.dialog2.capitalize
import app.dialog2.createComplaintSheet
import app.dialog2.createPresentSheet
import app.dialog2.setSecureWindow
import app.dialog2.showToast
import app.face.FaceFrame
import app.rtm.RtmManager
import app.rtm.VideoFrameObserver
import app.shapes.ShapeHelper
import app.auth.session.ContextualView
import app.gift.GiftCache
import app.home2.HomeRepository
import app.store.SmallStoreCoinAdapter
import app.ui.callback.ChatListener
import app.ui.callback.InputListener
import app.videocall.VideoCallPresenter
import app.view3.CallSignalListener
import app.view3.GiftView2
import camera.CallbackDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import com.belnevel.R
import com.belnevel.common.model.Gift
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreCoin
import com.belnevel.databinding.FragmentTeldaTorCallBinding
import com.belnevel.store.coin.view.CoinActivity
import com.belnevel.video.random.view.TeldaTorActivity
import crash.CrashReporter
import io.agora.base.VideoFrame
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import org.json.JSONObject
import java.nio.ByteBuffer
import java.util.Locale
import utils.ReportData
import ui2.BaseFragment
import ui2.GiftAdapter
import util.ImageLoader

/**
 * Fragment de chamada de vídeo aleatória.
 */
class TeldaTorCallFragment :
    BaseFragment<FragmentTeldaTorCallBinding, CallSignalListener>(
        R.layout.fragment_video_random_call, TeldaTorCallBindingFactory
    ), GiftView2, RemoteInvitationListener, InputListener, ChatListener, TeldaTorPanelListener, PaymentView {

    // ── UI ───────────────────────────────────────────────────────────────────
    var teldaTorActivity: TeldaTorActivity? = null

    /** The hosting activity as the timers see it. */
    fun currentActivity() = activity
    /**
     * Set in onAttach only when the host implements CallCallback. refresh and onBackPressed ask it
     * to start a new search, and onDestroy clears it.
     */
    var callListener: CallCallback? = null
    /**
     * Created in initViews. onTextValidate, showGiftResult and showGiftDetail read it, so they
     * throw if called before initViews.
     */
    lateinit var adapter: CallChatAdapter
    lateinit var coinPaymentAdapter: SmallStoreCoinAdapter
    /**
     * Set true only by onJoinChannelSuccess and reset in onDestroy.
     */
    var isChannelJoined: Boolean = false

    // ── Agora ────────────────────────────────────────────────────────────────
    var rtcEngine: RtcEngine? = null
    var localSurfaceView: SurfaceView? = null
    var remoteSurfaceView: SurfaceView? = null
    /**
     * While true, frameObserver sends each I420 frame to face detection. refresh and onDestroy set
     * it back to true.
     */
    var isFrameProcessing: Boolean = true

    // ── Timers ────────────────────────────────────────────────────────────────
    var waitTimer: BlinkCountdownTimer? = null
    /**
     * Each of these timers is cancelled before it is replaced in initViews, so only one of each
     * runs; onDestroy cancels all of them and sets them to null.
     */
    var callDurationTimer: ViewHideTimer? = null
    var blurTimer: MatchTimeoutTimer? = null
    var coinCheckTimer: SearchCountdownTimer? = null
    /** Timer de exibição do paywall */
    var paymentTimer: CountDownTimer? = null
    var isSearching: Boolean = false
    var isCallStarted: Boolean = false

    // ── Billing ───────────────────────────────────────────────────────────────
    var paymentManager: BillingManager? = null
    var coinPurchasePending: String? = null
    var paymentRetryPending: Boolean = false
    var isPaymentShown: Boolean = false
    /**
     * Created lazily by the first showPaymentDialog and reused afterwards; onDestroy cancels its
     * sheet and drops it.
     */
    var paymentDialogHelper: CoinSheet? = null

    // ── Gift ──────────────────────────────────────────────────────────────────
    lateinit var giftAdapter: GiftAdapter
    /**
     * Rebuilt on every onChatOpened; its success callback cancels it before opening the payment
     * sheet.
     */
    var giftDialog: BottomSheetDialog? = null

    // ── ML Kit ────────────────────────────────────────────────────────────────
    lateinit var detector: FaceDetectorImpl

    // ── Dialogs ───────────────────────────────────────────────────────────────
    var blurDialog: BottomSheetDialog? = null

    // ── Handlers ─────────────────────────────────────────────────────────────
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both handlers post to the main looper; onDestroy removes every pending callback from both.
     */
    val uiHandler = Handler(Looper.getMainLooper())

    // ── Estado ────────────────────────────────────────────────────────────────
    var callStatus: Int = 0
    val logTag: String = TeldaTorCallFragment::class.java.simpleName
    var startTimeMillis: Long = 0L
    /**
     * Assigned in initPresenter; every presenter.… call below depends on that having run.
     */
    override lateinit var presenter: CallSignalListener
    var elapsedTime: Long = 0L
    var giftCounter: Int = 0
    var retryCount: Int = 0
    var coinBalance: Int = 0
    var paymentRetryCounter: Int = 0
    /**
     * Null means call setup has not run yet. handleRemoteUserJoined sets it to true exactly once,
     * and onDestroy resets it to null.
     */
    var isSetupTimeDone: Boolean? = null
    /**
     * Together with isChannelJoinedPending, this lets call setup start whichever of
     * onJoinChannelSuccess and onUserJoined arrives second; null and false both mean "not yet".
     */
    var isRemoteUserJoined: Boolean? = null
    var isChannelJoinedPending: Boolean? = null
    /**
     * Holds the uid from onUserJoined when it arrives before the channel join, so
     * onJoinChannelSuccess can use it later.
     */
    private var remoteUid: Int = 0

    /** The call's clock as MatchTimerTask keeps it: the genre title sent, free seconds used, the "private" label shown, paid seconds and the last charged minute. */
    var titleApplied: Boolean = false
    var searchAttempts: Int = 0
    var privateShown: Boolean = false
    var elapsedSeconds: Int = 0
    var lastMinute: Int = 0

    /**
     * Each repository gets its own ContextualView over the activity. requireActivity throws if the
     * fragment is not attached.
     */
    override fun initPresenter() {
        presenter = VideoCallPresenter(
            this,
            ShapeHelper.createSmHelper(requireActivity()),
            RandomCallToken(HomeRepository(ContextualView(requireActivity(), 3))),
            RandomCallGifts(GiftCache(ContextualView(requireActivity(), 3)))
        )
    }

    /**
     * Both interfaces are checked independently. A host that implements neither leaves both fields
     * null, and every later teldaTorActivity?. or callListener?. call then does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TeldaTorActivity) teldaTorActivity = context
        if (context is CallCallback) callListener = context
    }

    /**
     * Several lines use !! on host presenter fields (photoUrl, width, position, name). initViews
     * therefore throws a NullPointerException when any of them is null while the host is a
     * TeldaTorActivity.
     */
    override fun initViews() {
        activity?.setSecureWindow()

        // The detector must exist before the engine registers frameObserver, which reads this
        // lateinit field on every frame.
        detector = FaceDetectorImpl()

        teldaTorActivity?.presenter?.reload()
        presenter.onTimeout()

        // Configurar listeners
        binding?.teldaTorCallInput?.inputListener = this
        binding?.teldaTorCallInput?.attachmentsListener = this
        teldaTorActivity?.panelListener = this
        // The RtmManager singleton routes channel and peer messages to this fragment. onDestroy
        // clears it only if it still points here.
        RtmManager.callListener = this
        teldaTorActivity?.presenter?.userId?.let { RtmManager.joinChannel(it) }

        // Configurar lista de chat
        adapter = CallChatAdapter(teldaTorActivity?.presenter?.channel ?: "")
        // With reverseLayout true, position 0 is drawn at the bottom, which is why every sender
        // below scrolls to position 0.
        binding?.teldaTorCallRv?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        binding?.teldaTorCallRv?.adapter = adapter

        // Attachments and the gift player are enabled only when isOnline is exactly true; null
        // counts as offline.
        if (teldaTorActivity?.presenter?.isOnline == true) {
            binding?.teldaTorCallInput?.setAttachmentVisible(true)
            binding?.teldaTorCallGiftView?.initPlayer(
                requireContext(),
                viewLifecycleOwner,
                PlayerListener(this),
                PlayerMonitor(this)
            )
        } else {
            binding?.teldaTorCallInput?.setAttachmentVisible(false)
        }

        // giftAdapter is lateinit, so showGifts and onChatOpened must not run before this line.
        giftAdapter = GiftAdapter(GiftSendCallback(this))

        // Inicializar Agora RTC
        try {
            // rtcEventHandler and frameObserver are property initializers, so they already exist
            // when initViews reads them.
            val config = RtcEngineConfig().apply {
                mContext = context
                mAppId = "YOUR_AGORA_APP_ID"
                mEventHandler = rtcEventHandler
            }
            // Any failure while creating or configuring the engine is recorded and shown. rtcEngine may
            // then stay null, and every later rtcEngine?. call does nothing.
            rtcEngine = RtcEngine.create(config)
            rtcEngine?.setAudioProfile(3, 3)
            rtcEngine?.enableVideo()
            if (teldaTorActivity?.presenter?.isVisible == true) {
                // Without this registration frameObserver never receives frames, so no face
                // detection runs.
                rtcEngine?.registerVideoFrameObserver(frameObserver)
            }
        } catch (e: Exception) {
            CrashReporter.getInstance().record(e)
            showToast(e.message ?: "Error")
        }

        // With no country value, the toolbar icon falls back to thumb_default; the second loading
        // avatar below uses the same rule.
        if (teldaTorActivity?.presenter?.country != null) {
            binding?.teldaTorCallImgToolbarIcon?.let { ImageLoader.with(requireContext()).load(teldaTorActivity?.presenter?.country).into(it) }
        } else {
            binding?.teldaTorCallImgToolbarIcon?.let { ImageLoader.with(requireContext()).load(R.drawable.thumb_default).into(it) }
        }

        // Nome do usuário remoto
        binding?.teldaTorCallTxtToolbarName?.text = activity?.let { it.capitalize(teldaTorActivity?.presenter?.photoUrl!!) }

        // Timer do blur
        blurTimer?.cancel()
        // Any previous blur timer is cancelled first, so repeated initViews calls never leave two
        // running.
        blurTimer = MatchTimeoutTimer(this).apply { start() }

        binding?.teldaTorCallTxtBlur?.text = getString(
            R.string.blur_will_be_removed_when_person_is_facing_the_camera,
            activity?.let { it.capitalize(teldaTorActivity?.presenter?.photoUrl!!) }
        )

        // Botão do overlay de blur
        binding?.teldaTorCallBtnBlur?.setOnClickListener(ViewClickListener(this, 8))

        // Mensagem do sistema
        if (teldaTorActivity?.presenter?.avatar != null && teldaTorActivity?.presenter?.email == teldaTorActivity?.presenter?.channel) {
            // The system message appears only when avatar is non-null and email equals channel;
            // otherwise the view keeps its layout visibility.
            binding?.teldaTorCallRvMessageSystem?.visibility = View.VISIBLE
            binding?.teldaTorCallRvMessageSystem?.text = teldaTorActivity?.presenter?.avatar
        }

        // Iniciar timers
        callDurationTimer?.cancel()
        // width and position are multiplied by 1000 before conversion, so a width of 30 gives a
        // 30000 ms timer. The !! throws if either value is null.
        callDurationTimer = ViewHideTimer(this, (teldaTorActivity?.presenter?.width!! * 1000).toLong()).apply { start() }
        coinCheckTimer?.cancel()
        coinCheckTimer = SearchCountdownTimer(this, (teldaTorActivity?.presenter?.position!! * 1000).toLong()).apply { start() }

        // Anunciar presença
        ReportData.put("type", "call_random_login")
        // ReportData is filled, serialized and sent, then reset. sendInvitationLogout repeats this
        // same put, send, reset sequence.
        ReportData.put("rtmChannelCode", teldaTorActivity?.presenter?.userId)
        ReportData.put("body", null)
        // The peer message is addressed to presenter name; the !! throws if name is null.
        RtmManager.sendPeerMessage(teldaTorActivity?.presenter?.name!!, ReportData.json.toString())
        ReportData.reset()

        // Tela de loading
        val userName = teldaTorActivity?.presenter?.photoUrl?.let { name -> activity?.let { it.capitalize(name) } }
        // If photoUrl is null, userName is null and is passed to the format string as is.
        binding?.teldaTorCallLoadingTitle?.text = getString(R.string.connecting_with_name, userName)
        if (teldaTorActivity?.presenter?.label != null) {
            binding?.teldaTorCallLoadingImgUser1Image?.let { ImageLoader.with(requireActivity()).load(teldaTorActivity?.presenter?.label).override(120, 120).into(it) }
        } else {
            binding?.teldaTorCallLoadingImgUser1Image?.let { ImageLoader.with(requireActivity()).load(R.drawable.thumb_default).override(120, 120).into(it) }
        }
        if (teldaTorActivity?.presenter?.country != null) {
            binding?.teldaTorCallLoadingImgUser2Image?.let { ImageLoader.with(requireActivity()).load(teldaTorActivity?.presenter?.country).override(120, 120).into(it) }
        } else {
            binding?.teldaTorCallLoadingImgUser2Image?.let { ImageLoader.with(requireActivity()).load(R.drawable.thumb_default).override(120, 120).into(it) }
        }
    }

    /** Sai do canal Agora e dispara a limpeza em outra thread */
    fun stopRtcCall() {
        rtcEngine?.registerVideoFrameObserver(null)
        rtcEngine?.stopPreview()
        rtcEngine?.leaveChannel()
        Thread(CleanupTask(this, 10)).start()
    }

    /**
     * Called with callStatus before every exit path: checkCoinsBalance, refresh, onBackPressed and
     * onDisconnect.
     */
    fun reportCallStatus(status: Int) {
        teldaTorActivity?.presenter?.setVolume(status)
        teldaTorActivity?.presenter?.updateProgress(teldaTorActivity?.presenter?.name, 5, 5)
    }

    /** Verifica se o paywall deve ser exibido com base nas moedas do usuário */
    fun checkPaymentTimer(threshold: Int, amount: Int) {
        // Returns early while finishing, when level is 0, or when phone is null.
        if (activity?.isFinishing == true) return
        if (teldaTorActivity?.presenter?.level == 0 || teldaTorActivity?.presenter?.phone == null) return

        // This branch hides the paywall only when duration is strictly greater than level; equal
        // values leave it shown.
        if (binding?.teldaTorProgressPayment?.b?.visibility == View.VISIBLE) {
            // Paywall visível — esconder se moedas aumentaram
            if (teldaTorActivity?.presenter?.duration!! > teldaTorActivity?.presenter?.level!!) {
                // Hiding also cancels paymentTimer and resets the counter, so the next shortfall
                // counts from zero again.
                binding?.teldaTorProgressPayment?.b?.visibility = View.GONE
                paymentTimer?.cancel()
                paymentRetryCounter = 0
            }
        } else {
            // Paywall escondido — mostrar se moedas esgotadas
            if (teldaTorActivity?.presenter?.duration!! < teldaTorActivity?.presenter?.level!!) {
                // Counts calls made while duration is below level. When duration equals level,
                // neither branch changes the counter.
                paymentRetryCounter++
            }
            // With threshold 3, duration 10 and level 20, the first two calls only raise the
            // counter to 1 and 2, and the third reaches 3 and queries the product. The counter is
            // not reset here, so every later call while still short queries again.
            if (teldaTorActivity?.presenter?.duration!! < teldaTorActivity?.presenter?.level!! &&
                paymentRetryCounter >= threshold
            ) {
                // Nothing is queried until the billing client reports ready, and the counter keeps
                // its value until then.
                if (paymentManager?.client?.isReady() == true) {
                    // The result is posted to the UI thread only if the activity is still running,
                    // the query succeeded and a product came back.
                    paymentManager?.queryCoinProduct(teldaTorActivity?.presenter?.phone!!) { success, product ->
                        if (activity?.isFinishing != true && success && product != null) {
                            activity?.runOnUiThread(PaymentProductTask(this, amount, product))
                        }
                    }
                }
            }
        }
    }

    /** Verifica saldo e abre loja se insuficiente */
    fun checkCoinsBalance() {
        // When duration is below level, the call ends: status is reported, the peer is told, the
        // store opens and the activity finishes, in that order.
        if (teldaTorActivity?.presenter?.duration!! < teldaTorActivity?.presenter?.level!!) {
            reportCallStatus(callStatus)
            sendInvitationLogout()
            openCoinStore()
            activity?.finish()
        } else {
            // Descontar e atualizar saldo
            teldaTorActivity?.presenter?.name?.let { name ->
                teldaTorActivity?.presenter?.updateCallInfo(name, teldaTorActivity?.presenter?.userId)
            }
            // Reached only when duration is at least level. For example, 50 and 20 give 30, which
            // becomes both the presenter count and the shown coin value.
            val remaining = teldaTorActivity?.presenter?.duration!! - teldaTorActivity?.presenter?.level!!
            if (remaining > -1) {
                teldaTorActivity?.presenter?.setCount(remaining)
                teldaTorActivity?.setCoinValue(remaining)
            }
        }
    }

    /** Envia o logout do convite pelo RTM */
    fun sendInvitationLogout() {
        // Nothing is sent when name is null, so the peer is never told in that case.
        if (teldaTorActivity?.presenter?.name != null) {
            ReportData.put("type", "call_invitation_logout")
            ReportData.put("rtmChannelCode", teldaTorActivity?.presenter?.userId)
            RtmManager.sendPeerMessage(teldaTorActivity?.presenter?.name!!, ReportData.json.toString())
            ReportData.reset()
        }
    }

    fun openCoinStore() {
        // Comparing with false also skips the store when activity is null, not only while it is
        // finishing.
        if (activity?.isFinishing == false) {
            startActivity(Intent(requireContext(), CoinActivity::class.java))
        }
    }

    /** Reinicia a animação do gift com a URL recebida */
    fun playGift(url: String?) {
        // A null URL is ignored. Detaching first makes the new source replace any running
        // animation, and failures are recorded but not rethrown.
        if (url != null) {
            try {
                binding?.teldaTorCallGiftView?.detachPlayerView()
                binding?.teldaTorCallGiftView?.setDataSource(url)
            } catch (e: Exception) {
                CrashReporter.getInstance().record(e)
            }
        }
    }

    /** Abre a folha de compra de moedas */
    fun showPaymentDialog() {
        // The adapter and sheet are built only on the first call. Later calls reuse them, show the
        // progress indicator and show the sheet again.
        if (paymentDialogHelper == null) {
            coinPaymentAdapter = SmallStoreCoinAdapter(PayStateCallback(this))
            val sheet = CoinSheet(requireContext(), requireActivity())
            paymentDialogHelper = sheet
            sheet.show(coinPaymentAdapter)
        }
        paymentDialogHelper?.setProgressVisible(true)
        // Purchases made from the sheet are verified and reported back to this screen.
        paymentManager?.listener = this
        paymentDialogHelper?.sheet?.show()
    }

    // ─── CallListener (RTM) ───────────────────────────────────────────────────

    override fun onChannelMessageReceived(channelCode: String, name: String) {
        // Messages are dropped while the activity is finishing; otherwise MessageTask is posted to
        // the UI thread.
        if (activity?.isFinishing == true) return
        activity?.runOnUiThread(MessageTask(channelCode ?: "", this, name ?: "", 1))
    }

    /** Resultado de billing recebido */
    override fun showPaymentState(code: BillingManager.BillingResponseCode) {
        // Known codes map to the toasts below, and any other code shows "Error". Nothing is shown
        // while the activity is finishing.
        if (activity?.isFinishing == true) return
        activity?.let {
            when (code) {
                BillingManager.BillingResponseCode.SUCCESS -> it.showToast("pagemento com sucesso.", Toast.LENGTH_LONG)
                BillingManager.BillingResponseCode.CANCELED -> it.showToast("Cancelado", Toast.LENGTH_LONG)
                BillingManager.BillingResponseCode.SERVICE_UNAVAILABLE -> it.showToast("Sem internet", Toast.LENGTH_LONG)
                BillingManager.BillingResponseCode.BILLING_UNAVAILABLE -> it.showToast("Faturamento indisponivel", Toast.LENGTH_LONG)
                BillingManager.BillingResponseCode.ITEM_UNAVAILABLE -> it.showToast("Item indisponivel", Toast.LENGTH_LONG)
                BillingManager.BillingResponseCode.ERROR -> it.showToast("Conexão falhou", Toast.LENGTH_LONG)
                else -> it.showToast("Error", Toast.LENGTH_LONG)
            }
        }
    }

    /** Verifica a compra na thread de UI */
    override fun verifyPurchase(payment: Payment, result: (Boolean) -> Unit) {
        activity?.runOnUiThread(VerifyPurchaseTask(this, payment, result, 2))
    }

    override fun showToast(message: String) {
        activity?.let { it.showToast(message, Toast.LENGTH_LONG) }
    }

    override fun onStoreCoinsLoaded(storeCoin: List<StoreCoin>) {
        // Does nothing when paymentManager is null. The billing result is posted to the UI thread
        // together with the original store list.
        paymentManager?.queryCoinProducts(storeCoin) { connected, list ->
            activity?.runOnUiThread(StoreCoinUpdate(connected, list, this, storeCoin))
        }
    }

    /**
     * Opens the coin purchase sheet.
     */
    override fun onChatUpdated() { showPaymentDialog() }

    // ─── RemoteInvitationListener ─────────────────────────────────────────────

    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) { }

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) { }

    fun onLocalInvitationReceived(invitation: LocalInvitation?) { }

    override fun onChatOpened() {
        // A new gift sheet is created on each call, showing duration as the balance. giftDialog
        // stays null when activity is null.
        giftDialog = activity?.let {
            it.createPresentSheet(giftAdapter, teldaTorActivity?.presenter?.duration) { success: Boolean ->
                if (success) { giftDialog?.cancel(); showPaymentDialog() }
            }
        }
        giftDialog?.show()
    }

    /** Refresh — busca nova chamada */
    override fun refresh() {
        // Unlike onBackPressed, this also resets the search and frame-processing flags before
        // handing control back through callListener.
        isSearching = false
        isFrameProcessing = true
        reportCallStatus(callStatus)
        sendInvitationLogout()
        callListener?.startSearch()
    }

    override fun onBackPressed() {
        reportCallStatus(callStatus)
        sendInvitationLogout()
        callListener?.startSearch()
    }

    override fun onChatClosed() { }

    /**
     * Usuário enviou mensagem → traduz ou envia direto pelo RTM
     * @return sempre true
     */
    override fun onTextValidate(text: CharSequence): Boolean {
        // Does nothing, but still returns true, when the host is not a TeldaTorActivity or channel
        // is null.
        if (teldaTorActivity != null) {
            teldaTorActivity?.presenter?.channel?.let { channel ->
                var translatedText: String? = null
                // A translator value of null counts as enabled here. The text goes to
                // presenter.onUserJoined with bio, or "en" if bio is null, instead of being sent
                // directly.
                if (teldaTorActivity?.presenter?.bio != Locale.getDefault().language &&
                    teldaTorActivity?.presenter?.translator != false
                ) {
                    // Traduzir e depois enviar
                    presenter.onUserJoined(text.toString(), teldaTorActivity?.presenter?.bio ?: "en")
                } else {
                    // Enviar sem tradução
                    val jsonObject = JSONObject()
                    jsonObject.put("message_original", text.toString())
                    jsonObject.put("message_translated", null)
                    RtmManager.sendChannelMessage(jsonObject.toString())
                }
                // This test needs translator to be exactly true. With bio "pt", a device language
                // of "en" and translator null, the text is sent through the translation path, but
                // the local bubble gets no translated text.
                if (teldaTorActivity?.presenter?.bio != Locale.getDefault().language &&
                    teldaTorActivity?.presenter?.translator == true) {
                    translatedText = text.toString()
                }
                // The local bubble is added right away, whichever path sent the text.
                adapter.addMessage(text.toString(), translatedText, channel, null, null)
                binding?.teldaTorCallRv?.scrollToPosition(0)
            }
        }
        return true
    }

    /** Atualiza o saldo; se [isLoading] for false, encerra e abre a loja */
    override fun onDisconnect(isLoading: Boolean) {
        // The shown balance is refreshed from duration even when isLoading is true; only the exit
        // steps below are skipped.
        if (activity?.isFinishing == true) return
        teldaTorActivity?.setCoinValue(teldaTorActivity?.presenter?.duration)
        if (isLoading) return
        reportCallStatus(callStatus)
        sendInvitationLogout()
        openCoinStore()
        activity?.finish()
    }

    override fun showReportDialog() {
        // The flags are checked in the order listed, and the first true one wins. repetitive
        // through bugs report name with codes 1 to 7 in that order, notAllowed only closes the
        // sheet, and no flag set throws a RuntimeException from the callback.
        blurDialog = activity?.let { ctx ->
            ctx.createComplaintSheet { repetitive, badWords, nudity, unmannered, offensive, spam, bugs, notAllowed, cancelEvent ->
                when {
                    repetitive -> {
                        presenter.onError(teldaTorActivity?.presenter?.name!!, 1, "video call random")
                        cancelEvent()
                    }
                    badWords -> {
                        presenter.onError(teldaTorActivity?.presenter?.name!!, 2, "video call random")
                        cancelEvent()
                    }
                    nudity -> {
                        presenter.onError(teldaTorActivity?.presenter?.name!!, 3, "video call random")
                        cancelEvent()
                    }
                    unmannered -> {
                        presenter.onError(teldaTorActivity?.presenter?.name!!, 4, "video call random")
                        cancelEvent()
                    }
                    offensive -> {
                        presenter.onError(teldaTorActivity?.presenter?.name!!, 5, "video call random")
                        cancelEvent()
                    }
                    spam -> {
                        presenter.onError(teldaTorActivity?.presenter?.name!!, 6, "video call random")
                        cancelEvent()
                    }
                    bugs -> {
                        presenter.onError(teldaTorActivity?.presenter?.name!!, 7, "video call random")
                        cancelEvent()
                    }
                    notAllowed -> cancelEvent()
                    else -> throw RuntimeException("event not found")
                }
            }
        }
        blurDialog?.show()
    }

    /**
     * Replaces the adapter's gift list with the presenter's result.
     */
    override fun showGifts(data: List<Gift>) { giftAdapter.gifts = data }

    override fun showGiftResult(id: String?, icon: String?, value: Int?, url: String?) {
        // Descontar moedas do gift do saldo
        val remaining = teldaTorActivity?.presenter?.duration?.minus(value!!)
        // remaining is duration minus value; for example, 100 and 30 give 70. When duration is
        // null, the presenter count becomes 0 and the shown value null. When duration is set, a
        // null value throws at the !!.
        teldaTorActivity?.presenter?.setCount(remaining ?: 0)
        teldaTorActivity?.setCoinValue(remaining)

        val jsonObject = JSONObject()
        jsonObject.put("message_gift", true)
        jsonObject.put("message_gift_id", id)
        jsonObject.put("message_gift_icon", icon)
        jsonObject.put("message_gift_url", url)
        jsonObject.put("message_gift_value", value)
        // The gift is broadcast to the channel before the local bubble is added. That bubble
        // passes "2" and the icon where text messages pass null and null.
        RtmManager.sendChannelMessage(jsonObject.toString())

        val channelName = teldaTorActivity?.presenter?.channel
        if (channelName != null) {
            adapter.addMessage(
                getString(R.string.you_sent_a_gift_to_user, teldaTorActivity?.presenter?.photoUrl),
                null, channelName, "2", icon
            )
        }
        binding?.teldaTorCallRv?.scrollToPosition(0)
    }

    /**
     * Always broadcasts the original text with its translation, even when the translation is null.
     */
    override fun showGiftDetail(translatedText: String?, messageOriginal: String) {
        // Enviar tradução pelo RTM
        val jsonObject = JSONObject()
        jsonObject.put("message_original", messageOriginal)
        jsonObject.put("message_translated", translatedText)
        RtmManager.sendChannelMessage(jsonObject.toString())

        if (translatedText != null) {
            val messages = adapter.messages
            // Only the first message whose body equals the original is updated, so an earlier
            // identical text is left untranslated.
            val target = messages.firstOrNull { it.callChatBody == messageOriginal }
            val index = target?.let { chat -> messages.indexOf(chat) } ?: -1
            // When no message matches, the method returns without notifying the adapter.
            if (index < 0) return
            target?.callChatBodyTranslate = translatedText
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Passes the token to the engine, or does nothing if the engine was never created.
     */
    override fun showDialog(token: String?) { rtcEngine?.renewToken(token) }

    fun onCallStarted() { }

    fun onCallEnded() { }

    fun onCallNotReceived() { }

    override fun onInputCleared() { }

    fun showProgress() { }

    fun hideProgress() { }

    fun onMicToggled() { }

    fun onCameraSwitched() { }

    fun initObservers() { }

    fun isFullScreen(): Boolean? = true

    fun onStartTyping() {
        throw UnsupportedOperationException()
    }

    fun onStopTyping() {
        throw UnsupportedOperationException()
    }

    override fun onPeerMessageReceived(code: String) {
        if (activity?.isFinishing == true) return
        // Peer messages are dropped while finishing; otherwise DispatchTask2 is posted to the UI
        // thread.
        activity?.runOnUiThread(DispatchTask2(code ?: "", this, 11))
    }

    override fun onDestroy() {
        // stopRtcCall runs first because it needs rtcEngine, which is only set to null further
        // down.
        stopRtcCall()
        // Leaves and releases the shared RTM channel, if there is one.
        RtmManager.channel?.leave(null)
        RtmManager.channel?.release()
        isSearching = false
        isFrameProcessing = true
        isChannelJoined = false
        isCallStarted = false
        // Timers are cancelled before being nulled so none can fire into a destroyed fragment.
        waitTimer?.cancel()
        blurTimer?.cancel()
        callDurationTimer?.cancel()
        coinCheckTimer?.cancel()
        paymentTimer?.cancel()
        waitTimer = null
        blurTimer = null
        callDurationTimer = null
        coinCheckTimer = null
        paymentTimer = null
        paymentRetryCounter = 0
        giftDialog?.cancel()
        giftDialog = null
        blurDialog?.cancel()
        blurDialog = null
        paymentDialogHelper?.let {
            it.sheet?.cancel()
            it.sheet = null
            it.progressIndicator = null
        }
        paymentDialogHelper = null
        // Clearing both handlers drops any posted work that would touch the views after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
        // The menu items are restored before teldaTorActivity is cleared below.
        teldaTorActivity?.let {
            it.coinMenuItem?.isVisible = true
            it.complaintMenuItem?.isVisible = false
        }
        callListener = null
        // The identity check keeps a listener that another screen registered in the meantime.
        if (RtmManager.callListener === this) RtmManager.callListener = null
        teldaTorActivity = null
        rtcEngine = null
        localSurfaceView = null
        remoteSurfaceView = null
        callStatus = 0
        startTimeMillis = 0L
        elapsedTime = 0L
        giftCounter = 0
        retryCount = 0
        coinBalance = 0
        isRemoteUserJoined = null
        isChannelJoinedPending = null
        isSetupTimeDone = null
        // The gift player is released only if the binding is still reachable at this point.
        binding?.teldaTorCallGiftView?.releasePlayer()
        paymentManager?.disconnect()
        paymentManager = null
        coinPurchasePending = null
        paymentRetryPending = false
        // super.onDestroy runs last, after all of this fragment's own cleanup.
        super.onDestroy()
    }

    // ─── Agora RTC Event Handler ──────────────────────────────────────────────

    val rtcEventHandler = object : IRtcEngineEventHandler() {

        override fun onConnectionStateChanged(state: Int, reason: Int) { }
        override fun onError(err: Int) { }
        // Ignored while finishing; otherwise TaskRunnable is posted to the UI thread.
        override fun onTokenPrivilegeWillExpire(token: String?) {
            if (activity?.isFinishing == true) return
            activity?.runOnUiThread(TaskRunnable(this@TeldaTorCallFragment, 7))
        }
        override fun onRequestToken() { }
        override fun onNetworkTypeChanged(state: Int) { }

        // If the remote user is already known, setup starts at once with the stored uid; otherwise
        // the join is marked pending for onUserJoined.
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            if (activity?.isFinishing == true) return
            isChannelJoined = true
            if (isRemoteUserJoined == null || isRemoteUserJoined == false) { isChannelJoinedPending = true } else { handleRemoteUserJoined(remoteUid) }
        }

        // Example: if user 42 joins first, remoteUid becomes 42, and the later channel join calls
        // handleRemoteUserJoined(42). If the channel join comes first, it sets pending, and user
        // 42 triggers setup directly.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            if (activity?.isFinishing == true) return
            if (isChannelJoinedPending != null && isChannelJoinedPending != false) { handleRemoteUserJoined(uid) } else { remoteUid = uid; isRemoteUserJoined = true }
        }

        // Any user going offline, whatever the uid or reason, posts UserOfflineTask.
        override fun onUserOffline(uid: Int, reason: Int) {
            if (activity?.isFinishing == true) return
            activity?.runOnUiThread(UserOfflineTask(this@TeldaTorCallFragment, 6))
        }

        override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) { }
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) { }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            if (activity?.isFinishing == true) return
            // Passes the state and reason of each remote video change to VideoStateRunnable on the
            // UI thread.
            activity?.runOnUiThread(VideoStateRunnable(state, reason, this@TeldaTorCallFragment, 1))
        }
    }

    /** Roda uma única vez, quando o canal e o usuário remoto estão prontos */
    private fun handleRemoteUserJoined(uid: Int) {
        // isSetupTimeDone is null only at first and after onDestroy, so a second remote user or a
        // repeated callback does not post SetupTimeTask again.
        if (isSetupTimeDone == null) {
            isSetupTimeDone = true
            activity?.runOnUiThread(SetupTimeTask(this, uid))
        }
    }

    // ─── Face Detection ──────────────────────────────────────────────────────

    /** Analisa frames da câmera via ML Kit para detectar rosto */
    val frameObserver = VideoFrameObserver { videoFrame ->
        if (isFrameProcessing && videoFrame.buffer is VideoFrame.I420Buffer) {
            // Frames in any other buffer format are skipped, as are all frames while
            // isFrameProcessing is false.
            val i420Buffer = videoFrame.buffer as VideoFrame.I420Buffer
            // The capacity is width × height × 2. For 640×480 with strides equal to the widths,
            // the three planes fill 460800 of the 614400 bytes.
            val buffer = ByteBuffer.allocate(videoFrame.buffer.width * videoFrame.buffer.height * 2)
            buffer.put(i420Buffer.dataY).put(i420Buffer.dataU).put(i420Buffer.dataV)

            val image = FaceFrame.fromBuffer(buffer, videoFrame.buffer.width, videoFrame.buffer.height, videoFrame.rotation)
            val task = detector.h(image)
            // Detected faces are passed to this CallbackDispatcher; failures go to the shared
            // FaceDetectionFailureHandler instance.
            val dispatcher = CallbackDispatcher(this, 11)
            task.addOnSuccessListener { faces -> dispatcher.onSuccess(faces) }
            task.addOnFailureListener(FaceDetectionFailureHandler.instance)
        }
    }
}
