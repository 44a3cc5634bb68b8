/*
 * Runs the app's home screen: a bottom navigation bar swaps five tab fragments, and switching tabs
 * can show an interstitial ad. onCreate builds a HomePresenter and gets the messaging client, the
 * ad SDK and location ready; the presenter then calls back through the view interfaces to show
 * offers, badges and login or token actions. Two countdown timers link the callbacks:
 * onLoadStart's timer ends in onStoreError, which opens a valuation dialog that has its own
 * countdown. FeatureFlags.isHomeVisible and RtmManager's shared fields are written across the
 * lifecycle methods, and onDestroy clears all of them.
 */
package com.belnevel.home.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads2.AdDialogBuilder
import app.ads2.BannerAdHolder
import app.ads2.InterstitialManager
import app.ads2.SessionPrefs
import app.billing.purchase.BillingManager
import app.billing.purchase.PaymentView
import cache.ActivityCache
import app.chat.MessageFragment
import coins.CoinsCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belnevel.R
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreCoinOffer
import com.belnevel.common.model.StoreVipOffer
import com.belnevel.databinding.ActivityHomeBinding
import app.callback.ConfigHolder
import app.rtm2.ConnectionListener
import app.rtm2.RtmEventHandler
import app.shapes.ShapeHelper
import app.dialog.ChoiceDialog
import app.dialog.CoinOfferDialog
import app.dialog.SimpleDialog
import app.dialog.TextInputDialog
import app.dialog.VipOfferDialog
import app.event.bus.EventBus
import extensions.applyStatusBarTheme
import extensions.replaceFragment
import extensions.showToast
import flags.FeatureFlags
import app.holder.ProviderHolder
import app.home3.HomePresenter
import app.billing.StoreOfferView
import app.interaction2.InteractionFragment
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import location.LocationProvider
import app.match.MatchFragment
import app.permission2.LocationPermissions
import app.profile.listeners.ProfileFragment
import app.rtm.LoginCallback
import app.rtm.RenewTokenCallback
import app.rtm.RtmManager
import shared.PrefsWrapper
import app.valuation3.ValuationStatusStore
import gender.filter.TeldaTorFragment
import app.camera2.MainRunnable
import app.home.handlers.AudienceNetworkInitializer
import app.home.handlers.FinishHandler
import app.home.handlers.HomeDelayedAction
import app.home.handlers.LoginRtmHandler
import app.home.handlers.RatingResponseHandler
import app.home.handlers.ShowCoinOfferAction
import app.home.handlers.ShowVipOfferAction
import app.vip2.VipBillingManager
import app.vip2.PaymentView as VipPaymentView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Serves as the presenter's view through StoreOfferView, PaymentView and VipPaymentView, and as
 * the messaging UI listener through RtmEventHandler. Many of these callbacks are empty; only the
 * ones with bodies below do any work.
 */
class HomeActivity : AppCompatActivity(), NavigationBarView.OnItemSelectedListener,
    StoreOfferView, RtmEventHandler, PaymentView, VipPaymentView {
    /**
     * Set by setupVideoFragment and cleared by removeVideoFragment. onCoinsSelected forwards
     * counts to it, so counts that arrive while it is null are dropped.
     */
    private var adController: CoinsCallback? = null
    var binding: ActivityHomeBinding? = null
    @JvmField val tag = "HomeActivity"
    /**
     * Holds the id and plain icon of the tab selected last. onNavigationItemSelected puts that
     * icon back when a different tab is picked, so only one tab shows its selected icon at a time.
     */
    private var menuIconPair: Pair<Int, Int>? = null
    private var nativeAdHelper: AdDialogBuilder? = null
    private var bannerAdHelper: BannerAdHolder? = null
    private var valuationDialog: SimpleDialog? = null
    private var starRatingDialog: ChoiceDialog? = null
    var feedbackDialog: TextInputDialog? = null
    /**
     * Counts down presenter.getTimeFadeIn() seconds and then calls onStoreError; it is started in
     * onLoadStart.
     */
    private var mainTimer: CountDownTimer? = null
    /**
     * Counts down presenter.getTimeFadeOut() seconds while the valuation dialog is open; the
     * dialog's answers and onDestroy cancel it.
     */
    private var dialogTimer: CountDownTimer? = null
    @JvmField var coinOfferHelper: CoinOfferDialog? = null
    @JvmField var vipOfferDialog: VipOfferDialog? = null
    @JvmField var handler: Handler? = null
    @JvmField var interstitialAd: InterstitialManager? = null
    var secondaryInterstitialAd: InterstitialManager? = null
    private var locationPermissionHelper: LocationPermissions? = null
    private var locationProvider: LocationProvider? = null
    var connectionController: ConnectionListener? = null
    /**
     * Holds only the task from the latest onResume, so onDestroy can stop that task's Timer
     * thread.
     */
    private var checkLoginTask: TimerTask? = null
    lateinit var presenter: HomePresenter

    /**
     * The match, video and profile fragments are built once in onCreate and reused; the likes and
     * messages tabs get a new fragment on every switch.
     */
    private var matchFragmentInstance: MatchFragment? = null
    private var videoFragment: TeldaTorFragment? = null
    private var profileFragment: ProfileFragment? = null
    private var currentFragment: Fragment? = null
    /**
     * Holds the name of the tab shown now. onNavigationItemSelected compares against it, so
     * picking the tab that is already open does nothing, and onBackPressed uses it to tell whether
     * the match tab is showing.
     */
    private var currentSection: String? = null

    /**
     * Starts at 0, so the first back press on the match tab always passes the two-second test and
     * shows the toast.
     */
    private var lastBackPressTime: Long? = 0L
    private var backToast: Toast? = null
    private var viewCreatedFlag: Boolean? = false
    private var selectedNavItem: Int? = 0
    private var refreshOnRestart: Boolean? = false

    /**
     * Tabs are selected before presenter and interstitialAd exist. Assigning selectedItemId calls
     * onNavigationItemSelected at once, so any ad request made there returns early because
     * interstitialAd is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt returns 0 when the key is missing, and 0 is read below as "no saved tab".
        if (savedInstanceState != null) {
            viewCreatedFlag = savedInstanceState.getBoolean("viewCreated")
            selectedNavItem = savedInstanceState.getInt("selectedNavItem")
        }
        // onStoreError and its timer read this flag; onStart and onResume set it to true, and
        // onPause and onStop set it to false.
        FeatureFlags.isHomeVisible = true

        val activityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)
        binding = activityHomeBinding
        setContentView(activityHomeBinding.root)
        applyStatusBarTheme(this)

        setSupportActionBar(binding?.homeToolbar)
        supportActionBar?.title = ""

        matchFragmentInstance = MatchFragment()
        videoFragment = TeldaTorFragment()
        profileFragment = ProfileFragment()

        binding?.homeBottomNav?.setOnItemSelectedListener(this)

        val openMessages = intent.getBooleanExtra("value_home_notification_message", false)
        val openLikes = intent.getBooleanExtra("value_home_notification_like", false)
        val openVisits = intent.getBooleanExtra("value_home_notification_visit", false)

        // The extras are checked in order and the first true one wins; likes and visits both open
        // the interaction tab, and with any of them the saved tab is not restored.
        val notificationOpened = when {
            openMessages -> {
                binding?.homeBottomNav?.selectedItemId = R.id.menu_bottom_message
                true
            }
            openLikes -> {
                binding?.homeBottomNav?.selectedItemId = R.id.menu_bottom_interaction
                true
            }
            openVisits -> {
                binding?.homeBottomNav?.selectedItemId = R.id.menu_bottom_interaction
                true
            }
            else -> false
        }

        if (!notificationOpened) {
            if (viewCreatedFlag == true) {
                // Restore the tab that was selected before the activity was recreated
                if (selectedNavItem != null && selectedNavItem != 0) {
                    binding?.homeBottomNav?.selectedItemId = selectedNavItem!!
                }
            } else {
                // viewCreatedFlag only becomes true on a fresh launch, so after recreation the
                // saved tab is used instead of the match tab.
                viewCreatedFlag = true
                binding?.homeBottomNav?.selectedItemId = R.id.menu_bottom_match
                binding?.homeToolbarTitle?.text = getString(R.string.app_name)
            }
        }

        // Both subscriptions use this activity as owner, which lets onDestroy remove them with one
        // unsubscribe(this) call.
        val bus = EventBus.get
        bus.subscribe("BASE_CACHE_LOCAL_SUBJECT", this, FinishHandler(this))
        bus.subscribe("VIDEO_RANDOM_SEARCH_SUBJECT", this, LoginRtmHandler(this))

        val router = ShapeHelper.createUhHelper(this)
        val storage = ShapeHelper.createStorage(this)
        val prefs = ActivityCache(this, 1)
        val holder = ProviderHolder(prefs, 1)
        val validationStatus = ValuationStatusStore(holder)
        val listHelper = ShapeHelper.createGlHelper(this)
        val notificationHelper = ShapeHelper.createNlHelper(this)
        val sessionPrefs = SessionPrefs(this, 1)
        val adapter = PrefsWrapper(sessionPrefs)
        val configHolder = ConfigHolder(adapter)

        presenter = HomePresenter(this, router, storage, validationStatus,
            listHelper, notificationHelper, configHolder)

        // The day of the month comes from the "dd" pattern; on the 7th, "07" parses to 7. Any
        // exception from formatting, parsing or the presenter is sent to Crashlytics and onCreate
        // carries on.
        try {
            val currentDate = Date()
            val dateFormat = SimpleDateFormat("dd", Locale.getDefault())
            val registerDate = dateFormat.format(currentDate).toInt()
            presenter.checkValuationStatus(registerDate)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        presenter.refresh()
        presenter.hidePaymentDialog()
        presenter.openVipStore()
        presenter.dismiss()

        // The listener is set only when the slot is empty, so a listener another screen registered
        // stays in place. The same check runs again after initialize.
        if (RtmManager.uiListener == null) {
            RtmManager.uiListener = this
        }

        RtmManager.initialize(this)

        if (RtmManager.uiListener == null) {
            RtmManager.uiListener = this
        }

        // Initializes the ads SDK only when it has not been initialized yet
        try {
            MobileAds.getInitializationStatus()
        } catch (e: Exception) {
            val listener = AudienceNetworkInitializer(this)
            MobileAds.initialize(this, listener)
        }
        initBannerAd()

        FirebaseAnalytics.getInstance(this)

        // presenter.locale is also the second login argument in showTitle; when it is null, no
        // user id is set.
        val currentLogged = presenter.locale
        if (currentLogged != null) {
            FirebaseCrashlytics.getInstance().setUserId(currentLogged)
        }

        presenter.loadHomeData()

        // Both ad managers are created last, so tab switches made earlier in onCreate show no
        // interstitial.
        interstitialAd = InterstitialManager(this,
            this.applicationContext)
        secondaryInterstitialAd =
            InterstitialManager(this, this.applicationContext)
        requestLocationPermission(false)
    }

    /**
     * Returns without doing anything until interstitialAd exists. A userLevel of 2 passes 6 as the
     * last count argument and any other level passes 3. When the request completes,
     * HomeDelayedAction(this, 1) is posted on the main looper after 200 ms.
     */
    fun showInterstitialAd(adUnitId: String) {
        val interstitial = interstitialAd ?: return
        val level = interstitial.userLevel
        val isPlus = level == 2

        interstitial.onAdRequest(9, adUnitId, 1, if (isPlus) 6 else 3) {
            val handler = Handler(Looper.getMainLooper())
            val runnable = HomeDelayedAction(this, 1)
            handler.postDelayed(runnable, 200)
        }
    }

    /**
     * Starts the messaging client again and takes the listener slot again if it was emptied.
     */
    override fun onPeerLeft() {
        RtmManager.initialize(this)
        if (RtmManager.uiListener == null) {
            RtmManager.uiListener = this
        }
    }

    override fun onPeersOnlineChanged() {
        presenter.hidePaymentDialog()
    }

    /**
     * runOnUiThread runs the action at once when called on the main thread and posts it otherwise;
     * the callbacks below that touch the UI all go through it.
     */
    override fun onRemoteInvitationReceived(invitation: RemoteInvitation?) {
        runOnUiThread(MainRunnable(invitation, this, 12))
    }

    override fun onLocalInvitationAccepted(invitation: LocalInvitation?) = Unit

    override fun onInvitationAccepted() = Unit

    override fun onInvitationRefused() = Unit

    override fun onInvitationFailed() = Unit

    /**
     * Runs the same action class as the ad callback, but with 0 instead of 1.
     */
    override fun onTokenPrivilegeWillExpire() {
        runOnUiThread(HomeDelayedAction(this, 0))
    }

    /**
     * Logs in with label as the first argument and presenter.locale as the second. Nothing happens
     * if either one is null or if there is no client.
     */
    override fun showTitle(label: String?) {
        val user = presenter.locale ?: return
        if (label != null) {
            RtmManager.client?.login(label, user, LoginCallback())
        }
    }

    override fun showSubtitle(message: String) {
        showToast(this, message, Toast.LENGTH_LONG)
    }

    /**
     * Renews the client's token with the given value. A null token or a missing client makes this
     * a no-op.
     */
    override fun showCurrency(token: String?) {
        if (token == null) return
        if (RtmManager.client != null) {
            RtmManager.client!!.renewToken(token, RenewTokenCallback())
        }
    }

    override fun onLoginFailed() {
        runOnUiThread(LoginFailedAction(this, 6))
    }

    override fun onRemoteInvitationDone() = Unit

    override fun onLocalInvitationFailed() = Unit

    override fun onLocalInvitationCancelled() = Unit

    override fun onMessageReceived(message: String?) = Unit

    override fun onMessageLost() = Unit

    override fun onLocalInvitationSent() = Unit

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) = Unit

    /**
     * The provider is created lazily and then reused. forceRequest is true only after a permission
     * grant in onRequestPermissionsResult. The fetched location goes to presenter.showLocation,
     * and any exception is recorded instead of being thrown.
     */
    fun requestLocation(forceRequest: Boolean) {
        try {
            if (locationProvider == null) {
                locationProvider = LocationProvider()
            }

            locationProvider?.retryControl = forceRequest
            locationProvider?.fetchLocation(this.applicationContext) { location ->
                presenter.showLocation(location)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The helper is created once and its asked flag is updated on each call. Only a false result
     * from checkLocationPermission stops the request; true, or null, goes on to
     * requestLocation(false).
     */
    fun requestLocationPermission(locationPermissionAsked: Boolean) {
        if (locationPermissionHelper == null) {
            locationPermissionHelper =
                LocationPermissions(this, this.applicationContext)
        }

        locationPermissionHelper?.locationPermissionAsked = locationPermissionAsked

        val allowLocationRequest = locationPermissionHelper?.checkLocationPermission()

        if (allowLocationRequest == false) return
        requestLocation(false)
    }

    /**
     * Checks the messaging login, not location, and calls hidePaymentDialog when the user is
     * logged out. It runs on onResume's Timer thread and from the broadcast receiver.
     */
    fun checkLocationEnabled() {
        if (!RtmManager.isLoggedIn(this.applicationContext)) {
            presenter.hidePaymentDialog()
        }
    }

    override fun onPurchaseStatus(status: VipBillingManager.PurchaseStatus?) = Unit

    /**
     * With a null offer this opens a native ad dialog instead, unless the valuation dialog is
     * showing. With an offer it builds a new VipOfferDialog, which replaces the old one, and sends
     * the confirmed flag and the offer to ShowVipOfferAction on the UI thread.
     */
    override fun showVipOffer(offer: StoreVipOffer?) {
        if (offer == null) {
            if (valuationDialog?.dialog?.isShowing == true) return
            nativeAdHelper = AdDialogBuilder(this, this.baseContext)
            nativeAdHelper?.loadNativeAd(getString(R.string.admob_app_id_native_modal_main))
            return
        }

        vipOfferDialog = VipOfferDialog(this, this)

        vipOfferDialog?.offer { confirmed ->
            runOnUiThread(
                ShowVipOfferAction(
                    confirmed, this,
                    offer
                )
            )
        }
    }

    /**
     * Each badge follows its counts on every call. For example, (messages 0, interest 0, visits 3)
     * hides the message badge and shows the interaction badge.
     */
    override fun showPurchaseResult(messages: Int, interest: Int, visits: Int) {
        val hasMessages = messages > 0
        if (hasMessages) updateMessageBadge(true) else updateMessageBadge(false)

        val hasInterest = visits > 0 || interest > 0
        if (hasInterest) updateInteractionBadge(true) else updateInteractionBadge(false)
    }

    /**
     * A null offer hands control to presenter.showPaymentDialog. Otherwise a new CoinOfferDialog
     * passes its confirmed flag and the offer to ShowCoinOfferAction.
     */
    override fun showCoinOffer(offer: StoreCoinOffer?) {
        if (offer == null) {
            presenter.showPaymentDialog()
            return
        }
        coinOfferHelper = CoinOfferDialog(this, this)
        coinOfferHelper?.connectBilling { confirmed ->
            runOnUiThread(ShowCoinOfferAction(confirmed, this,
                offer
            ))
        }
    }

    override fun showMessage(message: String) = Unit

    override fun showPaymentState(state: BillingManager.BillingResponseCode) = Unit

    /**
     * Writes anything only after requestLocation has created a provider. It stores today's day of
     * the month, for example 23 on the 23rd, and apply() writes it in the background.
     */
    override fun onStoreReady() {
        if (locationProvider != null) {
            val sharedPrefs =
                this.applicationContext.getSharedPreferences("logged_in_users", MODE_PRIVATE)
            val userSessionPrefs =
                this.applicationContext.getSharedPreferences("user_logado", Context.MODE_PRIVATE)

            val currentDate = Date()
            val dateFormat = SimpleDateFormat("dd", Locale.getDefault())
            val registerDate = dateFormat.format(currentDate).toInt()

            sharedPrefs
                .edit()
                .putInt("logged_in_users_location_saved_today", registerDate)
                .apply()
        }
    }

    /**
     * Asks for valuation 3 even when home is hidden, and shows the dialog only when isHomeVisible
     * is not false.
     */
    override fun onStoreError() {
        presenter.requestValuation(3)
        if (FeatureFlags.isHomeVisible == false) return
        try {
            showValuationDialog()

            // The timer length comes from a number of seconds. For example, 90 gives 90000 ms with
            // one tick per second.
            val totalInterval = (presenter.getTimeFadeOut().toLong() * 1000)
            dialogTimer = object : CountDownTimer(totalInterval, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // If home is hidden, the timer stops itself on the next tick, so the countdown
                    // does not continue behind other screens.
                    if (FeatureFlags.isHomeVisible == false) {
                        dialogTimer?.cancel()
                        return
                    }
                    if (isFinishing) return

                    val dialog = valuationDialog
                    if (dialog != null) {
                        // The remaining time is shown as mm:ss. For example, 75400 ms gives 75 s,
                        // which is 1 minute and 15 seconds, shown as "01:15".
                        val remainingSecs = (millisUntilFinished / 1000).toInt()
                        val minutes = remainingSecs / 60
                        val seconds = remainingSecs % 60
                        val timeText =
                            (minutes.toString().padStart(2, '0') + ":"
                                    + seconds.toString().padStart(2, '0'))
                        dialog.dialogTime.text = timeText
                    }
                    // Saves the remaining seconds on every tick, so the value the presenter keeps
                    // drops as the dialog counts down.
                    presenter.saveTimeFadeOut((millisUntilFinished / 1000).toInt())
                }

                // When the countdown ends, valuation 3 is requested again and the dialog, which
                // was not cancelable until now, can be dismissed.
                override fun onFinish() {
                    if (isFinishing) return

                    presenter.requestValuation(3)
                    valuationDialog?.dialog?.setCancelable(true)
                }
            }
            dialogTimer?.start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Runs the check on the UI thread; PurchaseRunnable gets the callback that receives the
     * Boolean result.
     */
    override fun verifyPurchase(payment: Payment, callback: (Boolean) -> Unit) {
        runOnUiThread(PurchaseRunnable(payment, this, callback, 1))
    }

    /**
     * Starts the first stage of the valuation flow. Each tick saves the remaining seconds through
     * saveTimeFadeIn, and at zero onStoreError opens the dialog and starts its timer. Nothing
     * happens once the activity is finishing.
     */
    override fun onLoadStart() {
        try {
            mainTimer = object : CountDownTimer((presenter.getTimeFadeIn().toLong() * 1000), 1000) {
                override fun onFinish() {
                    if (isFinishing) return

                    onStoreError()
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (isFinishing) return

                    presenter.saveTimeFadeIn((millisUntilFinished / 1000).toInt())
                }
            }
            mainTimer?.start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns false when the tab is already open, so the bar does not mark it again.
     * selectedNavItem is still updated before that check. The toolbar elevation is 6 on every tab
     * except likes, which sets it to 0.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val currentIcon = menuIconPair
        if (currentIcon != null && item.itemId != currentIcon.first) {
            binding?.homeBottomNav?.menu?.findItem(menuIconPair!!.first)?.setIcon(menuIconPair!!.second)
        }
        binding?.homeToolbar?.elevation = 6f

        selectedNavItem = item.itemId

        when (item.itemId) {
            R.id.menu_bottom_match -> {
                if (currentSection == "match") return false
                setToolbarTitle(R.string.app_name)
                setMenuIcon(item, R.drawable.ic_cards_1, item.itemId, R.drawable.ic_cards)

                // currentFragment is null only on the very first selection, so the match tab shows
                // an interstitial only when the user comes back to it. The video tab never
                // requests one.
                if (currentFragment != null) {
                    val homeId = getString(R.string.admob_app_id_interstitialad_match)
                    showInterstitialAd(homeId)
                }

                currentFragment = matchFragmentInstance
                currentSection = "match"
            }

            R.id.menu_bottom_interaction -> {
                if (currentSection == "interaction") return false
                binding?.homeToolbar?.elevation = 0f
                setToolbarTitle(R.string.likes)
                setMenuIcon(item, R.drawable.ic_heart_1, item.itemId, R.drawable.ic_heart)
                // Each visit creates a new InteractionFragment, so this tab's state is rebuilt
                // every time.
                currentFragment = InteractionFragment()
                currentSection = "interaction"
                val interactionId = getString(R.string.admob_app_id_interstitialad_likes)
                showInterstitialAd(interactionId)
            }

            R.id.menu_bottom_message -> {
                if (currentSection == "message") return false
                setToolbarTitle(R.string.messages)
                setMenuIcon(item, R.drawable.ic_b_comment_1, item.itemId, R.drawable.ic_b_comment)
                currentFragment = MessageFragment()
                currentSection = "message"
                val messageId = getString(R.string.admob_app_id_interstitialad_messages)
                showInterstitialAd(messageId)
            }

            R.id.menu_bottom_profile -> {
                if (currentSection == "profile") return false
                setToolbarTitle(R.string.profile)
                setMenuIcon(item, R.drawable.ic_account_1, item.itemId, R.drawable.ic_account)
                currentFragment = profileFragment
                currentSection = "profile"
                val profileId = getString(R.string.admob_app_id_interstitialad_profile_menu)
                showInterstitialAd(profileId)
            }

            R.id.menu_bottom_video -> {
                if (currentSection == "video") return false
                setToolbarTitle(R.string.video_chat)
                setMenuIcon(item, R.drawable.ic_video_1, item.itemId, R.drawable.ic_video)
                currentFragment = videoFragment
                currentSection = "video"
            }

            else -> {}
        }
        // For an unknown item id, currentFragment is unchanged and the current fragment is
        // replaced with itself. The likes tab hides the bar in its onViewCreated; every other tab
        // shows it again.
        supportActionBar?.show()
        currentFragment?.let {
            replaceFragment(this@HomeActivity, R.id.home_fragment, it, false)
        }
        return true
    }

    /**
     * In every call here unselectedItemId equals item.itemId, so the pair stores the tab that was
     * just selected together with the icon to put back later.
     */
    fun setMenuIcon(
        item: MenuItem,
        selectedIcon: Int,
        unselectedItemId: Int,
        unselectedIcon: Int
    ) {
        item.setIcon(selectedIcon)
        menuIconPair = Pair(unselectedItemId, unselectedIcon)
    }

    /** The random video tab shows the coin balance home loads, until its view is torn down. */
    fun setupVideoFragment(fragment: TeldaTorFragment) {
        adController = fragment
    }

    fun removeVideoFragment() {
        adController = null
    }

    /** The coin balance is read again when home comes back (a purchase may happen on another screen). */
    fun restartGoldCoin() {
        refreshOnRestart = true
    }

    fun setToolbarTitle(titleRes: Int) {
        binding?.homeToolbarTitle?.text = getString(titleRes)
    }

    fun onPresenterRefresh() = Unit

    /**
     * Passes the count to the video tab while it is attached.
     */
    override fun onCoinsSelected(coins: Int?) {
        adController?.setCoinCount(coins)
    }

    /**
     * On any other tab, back moves to the match tab instead of leaving. On the match tab a second
     * press within 2000 ms exits. For example, a toast at 10000 followed by a press at 11500
     * exits, because 10000 < 9500 is false, while a press at 12500 shows the toast again.
     */
    override fun onBackPressed() {
        if (currentSection != "match") {
            binding?.homeBottomNav?.selectedItemId = R.id.menu_bottom_match
            binding?.homeToolbarTitle?.text = getString(R.string.app_name)
        } else {
            if (lastBackPressTime!! < System.currentTimeMillis() - 2000) {
                backToast = Toast.makeText(
                    this.applicationContext,
                    getString(R.string.press_back_button_again_to_close_the_application),
                    Toast.LENGTH_SHORT
                )
                backToast?.show()
                lastBackPressTime = System.currentTimeMillis()
            } else {
                backToast?.cancel()
                super.onBackPressed()
            }
        }
    }

    /**
     * refreshOnRestart is never reset here, so after restartGoldCoin every later restart turns
     * presenter loading on and then off.
     */
    override fun onRestart() {
        super.onRestart()
        if (refreshOnRestart == true) {
            presenter.setLoading(true)
            presenter.setLoading(false)
        }
    }

    /**
     * Each resume starts a new non-daemon Timer thread whose task runs after 5000 ms; the thread
     * ends once its task has run or is cancelled. Only the most recent task is kept in
     * checkLoginTask for cancelling in onDestroy.
     */
    override fun onResume() {
        super.onResume()
        FeatureFlags.isHomeVisible = true

        presenter.restorePurchases()
        presenter.hideProgress()

        val delayedTask = Timer("checksIfUserIsLoggedInRtm", false)
        val task = object : TimerTask() {
            // The task cancels its own Timer first, so the thread stops after this single run.
            // checkLocationEnabled then runs on the Timer thread, not on the main thread.
            override fun run() {
                delayedTask.cancel()
                if (isFinishing) return

                checkLocationEnabled()
            }

            // Overriding cancel means onDestroy's checkLoginTask.cancel() also stops the Timer
            // thread, even when the task has not run yet.
            override fun cancel(): Boolean {
                delayedTask.cancel()
                return super.cancel()
            }
        }
        delayedTask.schedule(task, 5000)
        checkLoginTask = task
    }

    /**
     * Clearing the flag makes a running dialog countdown cancel itself on its next tick.
     */
    override fun onPause() {
        super.onPause()
        FeatureFlags.isHomeVisible = false
    }

    /**
     * Uses the same keys onCreate reads; a null selectedNavItem is left out, which reads back as
     * 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("viewCreated", viewCreatedFlag == true)
        selectedNavItem?.let { outState.putInt("selectedNavItem", it) }
    }

    /**
     * Releases everything the activity owns or registered, and also clears RtmManager's shared
     * client, channel and listeners. Any later screen has to start the messaging client again,
     * because the static fields are now null.
     */
    override fun onDestroy() {
        EventBus.get.unsubscribe(this)

        connectionController?.onConnectionReady()
        connectionController = null

        // Null is different from false; onStoreError only checks for false.
        FeatureFlags.isHomeVisible = null

        adController?.clearPresenter()
        adController = null

        backToast = null

        mainTimer?.cancel()
        dialogTimer?.cancel()
        mainTimer = null
        dialogTimer = null

        if (valuationDialog?.dialog?.isShowing() == true) {
            valuationDialog?.dialog?.dismiss()
        }

        if (starRatingDialog?.dialog?.isShowing() == true) {
            starRatingDialog?.dialog?.dismiss()
        }

        if (feedbackDialog?.dialog?.isShowing() == true) {
            feedbackDialog?.dialog?.dismiss()
        }

        valuationDialog = null
        starRatingDialog = null
        feedbackDialog = null

        // The coin and VIP dialogs are cancelled and then have their own teardown methods called
        // before the references are dropped.
        coinOfferHelper?.cancel()
        coinOfferHelper?.destroy()
        coinOfferHelper = null

        vipOfferDialog?.dialog?.cancel()
        vipOfferDialog?.dismissDialog()
        vipOfferDialog = null

        handler?.removeCallbacksAndMessages(null)
        handler = null

        RtmManager.client?.logout(null)
        RtmManager.channel?.leave(null)
        RtmManager.client = null
        RtmManager.channel = null
        RtmManager.localInvitation = null
        RtmManager.uiListener = null
        RtmManager.chatListener = null
        RtmManager.callListener = null
        RtmManager.connectionState = null

        nativeAdHelper?.nativeAd?.destroy()
        nativeAdHelper = null
        bannerAdHelper?.destroy()
        bannerAdHelper = null
        interstitialAd?.release()
        secondaryInterstitialAd?.release()
        interstitialAd = null
        secondaryInterstitialAd = null
        videoFragment = null
        profileFragment = null
        matchFragmentInstance = null
        currentFragment = null
        viewCreatedFlag = null
        selectedNavItem = null
        currentSection = null
        binding = null

        presenter.onDestroy()
        locationPermissionHelper?.destroy()
        locationPermissionHelper = null
        locationProvider = null
        lastBackPressTime = null
        refreshOnRestart = null
        menuIconPair = null
        // Cancelling also ends the Timer thread through the overridden cancel.
        checkLoginTask?.cancel()
        checkLoginTask = null

        super.onDestroy()
    }

    /**
     * The holder is built only once, and only when the binding has an ad container. loadBanner
     * runs on every call, but it is skipped while there is no holder.
     */
    fun initBannerAd() {
        if (bannerAdHelper == null) {
            bannerAdHelper = null
            binding?.homeAdView?.let { container ->
                bannerAdHelper = BannerAdHolder(
                    this,
                    this.baseContext,
                    container
                )
            }
        }
        bannerAdHelper?.loadBanner(getString(R.string.admob_app_id_banner_home_new))
    }

    /**
     * Both the valuation dialog and the rating dialog cannot be cancelled. CONTINUE stops both
     * timers and opens the rating dialog handled by RatingResponseHandler. CANCEL stops both
     * timers and asks for valuation 0.
     */
    fun showValuationDialog() {
        val dialog = SimpleDialog(this)
        valuationDialog = dialog

        dialog.showDialog { responseType ->
            when (responseType) {
                SimpleDialog.Response.CONTINUE -> {
                    mainTimer?.cancel()
                    dialogTimer?.cancel()
                    val ratingDialog = ChoiceDialog(this)
                    starRatingDialog = ratingDialog
                    ratingDialog.showDialog(RatingResponseHandler(this))
                    starRatingDialog?.dialog?.setCancelable(false)
                    starRatingDialog?.dialog?.show()
                }
                SimpleDialog.Response.CANCEL -> {
                    mainTimer?.cancel()
                    dialogTimer?.cancel()
                    presenter.requestValuation(0)
                }
                else -> Unit
            }
        }
        valuationDialog?.dialog?.setCancelable(false)
        valuationDialog?.dialog?.show()
    }

    /**
     * Only request code 6 is handled here, and the permission date is saved whatever the result. A
     * 0 (PERMISSION_GRANTED) in either of the first two slots counts as granted; for example, [-1,
     * 0] forces a location fetch. Any other result shows the denied dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (locationPermissionHelper != null && requestCode == 6) {
            locationPermissionHelper!!.saveLocationPermissionDate()
            if (grantResults.isNotEmpty() && (grantResults.getOrNull(0) == 0 || grantResults.getOrNull(
                    1
                ) == 0)
            ) {
                requestLocation(true)
                return
            }
            locationPermissionHelper!!.showPermissionsDeniedDialog(requestCode)
        }
    }

    fun showBadge(bottomNav: BottomNavigationView, targetView: Int) {
        getOrCreateBadge(bottomNav, targetView)?.visibility = View.VISIBLE
    }

    fun hideBadge(bottomNav: BottomNavigationView, targetView: Int) {
        getOrCreateBadge(bottomNav, targetView)?.visibility = View.GONE
    }

    /**
     * Finds the tab's item view, and on first use inflates the badge layout into it with
     * attachToRoot set to true. inflate then returns the parent, so the badge is looked up again.
     * The result is null when no item view has that id.
     */
    fun getOrCreateBadge(bottomNav: View, targetView: Int): TextView? {
        return bottomNav.findViewById<ViewGroup>(targetView)?.let { icon ->
            icon.findViewById<TextView>(R.id.notifications_badge) ?: run {
                LayoutInflater.from(icon.context).inflate(
                    R.layout.view_badge_navigation_bottom_bar, icon,
                    true
                )
                return icon.findViewById(R.id.notifications_badge)
            }
        }
    }

    /**
     * A missing extra reads as false. Each flag that is true bumps a presenter counter and shows
     * the matching badge; the historic flag only runs checkLocationEnabled.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val updateMessages = intent.extras?.getBoolean(
                "value_home_notification_badge_message"
            )
            val updateInteraction = intent.extras?.getBoolean(
                "value_home_notification_badge_like"
            )
            val updateVisits = intent.extras?.getBoolean(
                "value_home_notification_badge_visit"
            )
            val updateHistory = intent.extras?.getBoolean(
                "value_home_notification_badge_historic"
            )
            if (updateMessages == true) {
                presenter.setCoinBalance(presenter.getVipBalance() + 1)
                binding?.homeBottomNav?.let { showBadge(it, R.id.menu_bottom_message) }
            }
            if (updateInteraction == true) {
                presenter.setVipDays(presenter.getCoinBalance() + 1)
                binding?.homeBottomNav?.let { showBadge(it, R.id.menu_bottom_interaction) }
            }
            if (updateVisits == true) {
                presenter.showVipDays(presenter.getVipDaysLeft() + 1)
                binding?.homeBottomNav?.let { showBadge(it, R.id.menu_bottom_interaction) }
            }
            if (updateHistory == true) {
                checkLocationEnabled()
            }
        }
    }

    /**
     * The receiver is registered here and removed in onStop, so broadcasts sent while home is
     * stopped are never delivered to it.
     */
    override fun onStart() {
        super.onStart()
        FeatureFlags.isHomeVisible = true
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(notificationReceiver, IntentFilter("key_home_notifications"))
    }

    override fun onStop() {
        super.onStop()
        FeatureFlags.isHomeVisible = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    /**
     * Shows or hides the interaction tab's badge, creating it on first use.
     */
    fun updateInteractionBadge(display: Boolean) {
        if (display) {
            binding?.homeBottomNav?.let { showBadge(it, R.id.menu_bottom_interaction) }
        } else {
            binding?.homeBottomNav?.let { hideBadge(it, R.id.menu_bottom_interaction) }
        }
    }

    /**
     * Shows or hides the messages tab's badge, creating it on first use.
     */
    fun updateMessageBadge(display: Boolean) {
        if (display) {
            binding?.homeBottomNav?.let { showBadge(it, R.id.menu_bottom_message) }
        } else {
            binding?.homeBottomNav?.let { hideBadge(it, R.id.menu_bottom_message) }
        }
    }

    /**
     * Returns the LocationPermissions helper state.
     * @return true = permission granted, false = not granted, null = helper not instantiated.
     */
    fun isPermissionGranted(): Boolean? {
        return locationPermissionHelper?.hasLocationPermission()
    }

    /**
     * If the match tab is already open, the navigation handler returns early, but the given title
     * is still set here.
     */
    fun selectMatchTab(title: String) {
        binding?.homeBottomNav?.selectedItemId = R.id.menu_bottom_match
        binding?.homeToolbarTitle?.text = title
    }

}
