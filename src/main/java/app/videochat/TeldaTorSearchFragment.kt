/*
 * Runs the random-partner search screen. initView registers the fragment as the RTM call listener
 * and requests an RTM login when needed. It then has the host schedule a video fetch and starts a
 * 40-second countdown that repeats those steps until it is cancelled. Thumbnails from the intent
 * go to the presenter, and showUserList runs a crossfade loop on a main-looper handler. A coin
 * offer pauses the countdown and SearchResponseHandler resumes it on cancel. onAttach supplies the
 * host references, and onDestroyView releases the dialog, the timer, the handler posts, the
 * listener and the callback.
 */
package app.videochat

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import com.belnevel.R
import com.belnevel.common.model.Payment
import com.belnevel.common.model.User
import com.belnevel.common.model.StoreCoinOffer
import com.belnevel.databinding.FragmentTeldaTorSearchBinding
import com.belnevel.video.random.view.TeldaTorActivity
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import app.billing.purchase.BillingManager
import app.billing.purchase.PaymentView
import app.list.ListProviderFactory
import app.auth.session.ContextualView
import listener.CallCallback
import app.rtm.RtmManager
import app.event.bus.EventBus as AppEventBus
import app.view3.UserListCallback
import app.view3.UserListView
import app.dialog.CoinOfferDialog
import app.videocall.VideoUserListPresenter
import app.camera2.DispatchTask2
import calls.RemoteInvitationListener
import base.BaseFragment
import app.base.BaseView2
import cache.Cache
import util.ImageLoader as AppImageLoader
import app.userlist.UserListRepository
import app.payment.PaymentResultRunnable
import kotlin.random.Random

class TeldaTorSearchFragment : BaseFragment<FragmentTeldaTorSearchBinding, BaseView2>(R.layout.fragment_video_random_search, FragmentTeldaTorSearchBinding::bind), UserListCallback, RemoteInvitationListener, PaymentView {

    private val TAG = TeldaTorSearchFragment::class.java.simpleName

    /**
     * Assigned only in initPresenter. initView reads it, so initPresenter must run first or this
     * lateinit access throws.
     */
    private lateinit var presenter: UserListView
    /**
     * The open coin-offer dialog. SearchResponseHandler uses its billing and destroys it, and
     * onDestroyView cancels, destroys and clears it.
     */
    @JvmField internal var searchSession: CoinOfferDialog? = null
    /**
     * Used only by the ThumbsAnimator loop, so removing all its callbacks stops that loop.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * At most one countdown runs, because startCountdown cancels the old timer before replacing
     * it.
     */
    internal var countdownTimer: CountDownTimer? = null
    var teldaTorActivity: TeldaTorActivity? = null
    internal var callback: CallCallback? = null
	/**
	 * Tells ThumbsAnimator which view fades in next: false means the second view, true means the
	 * first.
	 */
	private var thumbsSwapped = false


    override fun initView() {
        // Routes peer messages to onPeerMessageReceived. onDestroyView clears this only if it
        // still points at this fragment.
        RtmManager.callListener = this
        checkLogin()
        startVideoCaller()
        startCountdown()

        val data = currentActivity()
        // The cast to List<User> is unchecked, and a missing extra passes null to the presenter.
        val users = data?.intent?.getSerializableExtra("key_video_random_thumbs_list") as List<User>?
        presenter.showUsers(users)
    }

    /** A random partner came back from the search: the host shows them (it stays here when none did). */
    fun init() {
        callback?.showRandomMatch()
    }

    /**
     * The coin offer made when the coins ran out: searching pauses and the offer dialog opens once
     * billing has the offer's products; its buttons go to SearchResponseHandler.
     */
    fun showOffer(offer: StoreCoinOffer) {
        // Pauses the periodic fetch cycle while the offer is open. If billing never reports ready,
        // nothing here starts the countdown again.
        countdownTimer?.cancel()
        val dialog = CoinOfferDialog(requireContext(), requireActivity())
        searchSession = dialog
        dialog.connectBilling { ready ->
            if (ready) dialog.purchase(offer, CoinOfferPurchaseHandler(this, offer))
        }
    }

    private fun checkLogin() {
        // Rather than logging in itself, this publishes LOGIN_RTM on the search subject of the app
        // event bus.
        if (!RtmManager.isLoggedIn(requireContext())) AppEventBus.getInstance().publish("VIDEO_RANDOM_SEARCH_SUBJECT", "LOGIN_RTM")
    }

    private fun startVideoCaller() {
        // Without a CallCallback host, callback is null and no fetch is scheduled.
        callback?.scheduleVideoFetch()
    }

    internal fun startCountdown() {
        countdownTimer?.cancel()
        // Ticks are ignored, and only the finish matters. Each 40000 ms finish checks login,
        // schedules a fetch and restarts the timer, so the cycle repeats every 40 s until it is
        // cancelled or the activity is gone or finishing.
        countdownTimer = object : CountDownTimer(40000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                val activity = currentActivity()
                if (activity != null && !activity.isFinishing) {
                    checkLogin()
                    startVideoCaller()
                    startCountdown()
                }
            }
        }
        countdownTimer?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is cancelled before it is destroyed. Nulling the field turns
        // SearchResponseHandler's later calls into no-ops.
        searchSession?.cancel()
        searchSession?.destroy()
        searchSession = null
        countdownTimer?.cancel()
        countdownTimer = null
        // Removes the pending ThumbsAnimator, which would otherwise keep reposting itself after
        // the view is gone.
        handler.removeCallbacksAndMessages(null)
        // The identity check leaves alone any listener registered since then by another instance.
        if (RtmManager.callListener === this) RtmManager.callListener = null
        callback = null
    }

    override fun onPeerMessageReceived(message: String) {
       // Cancels the host's pending fetch before dispatching. runOnUiThread runs the task at once
       // on the main thread and posts it from any other thread; with no activity nothing is
       // dispatched.
       teldaTorActivity?.fetchTask?.cancel()
        currentActivity()?.runOnUiThread(DispatchTask2(this, message, 12))
    }

    fun onChannelJoined() {

    }

    fun onUserJoined() {

    }

    fun onUserLeft() {

    }

    fun onConnectionLost() {

    }

    fun onRemoteMessage(s: String?, message1: String?) {

    }

    fun onRemoteUserError() {

    }

    fun onCallEnded() {

    }

    fun onCallAccepted() {

    }

    fun onCallRejected() {

    }

    override fun onRemoteInvitationCanceled(ri: RemoteInvitation?) {

    }

    override fun onRemoteInvitationReceived(ri: RemoteInvitation?) {

    }

    override fun onLocalInvitationAccepted(li: LocalInvitation?) {

    }

    fun isAutoAnswer(): Boolean = true

    override fun showUserList(users: List<User>?) {
        // Only a non-null empty list hides both thumbnails. A null or non-empty list restarts the
        // animator, and removing earlier callbacks first keeps a single loop running.
        if (users != null && users.isEmpty()) {
            binding?.teldaTorSearchImgThumbs?.visibility = View.GONE
            binding?.teldaTorSearchImgThumbs2?.visibility = View.GONE
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.post(ThumbsAnimator(users, this))
        }
    }

    override fun initPresenter() {
        val view = requireContext()
        // The chain built here is a ContextualView over the context, a ListProviderFactory given
        // Cache.instance twice, a repository, and a presenter that reports back to this fragment.
        val contextual = ContextualView(view, 3)
        val providerFactory = ListProviderFactory(contextual, Cache.instance, Cache.instance)

        val listRepository = UserListRepository(providerFactory)

        presenter = VideoUserListPresenter(this, listRepository)
    }

    override fun getPresenter(): BaseView2 = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The two checks are independent, so a host may fill either field, both or neither.
        if (context is TeldaTorActivity) this.teldaTorActivity = context
        if (context is CallCallback) callback = context
    }

    // The hosting activity as seen by the fragment, not the cached TeldaTorActivity
    internal fun currentActivity() = getActivity()

    override fun verifyPurchase(payment: Payment, onResult: (Boolean) -> Unit) {
          // onResult is passed to PaymentResultRunnable on the UI thread. With no activity
          // attached it is never invoked.
          currentActivity()?.runOnUiThread(PaymentResultRunnable(this, payment, onResult, 3))
    }

    override fun showPaymentState(state: BillingManager.BillingResponseCode) {

    }

    fun onRetryPayment() {
        currentActivity()?.runOnUiThread { }
    }

    /**
     * Each run loads a random user's thumbnail into the view that is fading in and then reposts
     * itself. The two views therefore swap every 1500 ms until the handler's callbacks are
     * removed.
     */
    private class ThumbsAnimator(private val users: List<User>?, private val fragment: TeldaTorSearchFragment) : Runnable {
        override fun run() {
            // Get a random index within the users list
            val index = users?.size?.let { Random.nextInt(it) }
            // nextInt needs a positive size, and showUserList never posts an empty list. A null
            // list leaves index and user null, so a null thumbnail is loaded.
            val user = if (index != null) users?.get(index) else null
            val binding = fragment.binding

            // Trace of the first run: the flag goes false to true, view 2 is made opaque, view 1
            // fades out and view 2 gets the new image. The next run reverses the roles.
            if (!fragment.thumbsSwapped) {
                fragment.thumbsSwapped = true
                binding?.teldaTorSearchImgThumbs2?.alpha = 1f
                binding?.teldaTorSearchImgThumbs?.animate()?.alpha(0f)?.duration = 1500
                binding?.teldaTorSearchImgThumbs2?.animate()?.alpha(1f)?.duration = 1500
                binding?.teldaTorSearchImgThumbs2?.let {
                    AppImageLoader.with(fragment.requireContext())
                        .load(user?.userThumb)
                        .override(100, 120)
                        .into(it)
                }
            } else {
                fragment.thumbsSwapped = false
                binding?.teldaTorSearchImgThumbs2?.animate()?.alpha(0f)?.duration = 1500
                binding?.teldaTorSearchImgThumbs?.animate()?.alpha(1f)?.duration = 1500
                binding?.teldaTorSearchImgThumbs?.let {
                    AppImageLoader.with(fragment.requireContext())
                        .load(user?.userThumb)
                        .override(100, 120)
                        .into(it)
                }
            }

            // Schedule the next update after 1500ms
            fragment.handler.postDelayed(this, 1500)
        }
    }
}
