/*
 * Presenter behind a StoreOfferView that answers PaymentView calls by passing them to the home,
 * notification, valuation, coin, payment and location repositories and pushing results back to the
 * view through callbacks. It keeps a User and a NotificationNumber in memory. The getters read the
 * three counters on the NotificationNumber, the setters change one counter and save the whole
 * object through homeUseCase, and applyNotificationNumber replaces it with data loaded locally or
 * remotely. Valuation settings are ints in a preference cache under fixed keys, and
 * checkValuationStatus reads them to choose a view call or a server fetch. onDestroy drops the
 * view, user and counters, so callbacks that arrive later no longer reach the view.
 */
package app.home3

import app.billing.PaymentView
import app.billing.StoreOfferView
import app.callback.BooleanResultCallback
import app.callback.ConfigHolder
import app.cache.ListCache
import app.cache3.NotificationLoader
import app.chat.ChatFragmentBinding
import app.coins2.StoreCoinRepository
import app.base.LocalCache
import app.core.ResultCallback2
import app.home.CoinCache
import app.home2.HomeRepository as HomeRemoteSource
import app.home2.DataCallback
import app.home2.LoadingCallback
import app.home2.ProviderCallback
import app.home2.Router
import app.location.LocationSaver
import app.valuation.ValuationCacheProvider as PreferenceProvider
import app.store2.Callback as PaymentCallback
import app.store2.PaymentRepository
import app.store2.VipOfferCallback
import app.vip.VipRepository as StoreRemoteSource
import app.valuation2.ValuationRepository
import app.valuation3.BooleanCallback
import app.valuation3.ValuationCallback
import app.valuation3.ValuationResultCallback
import app.valuation3.ValuationStatusStore
import app.video.Callback
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Location
import com.belnevel.common.model.Notification
import com.belnevel.common.model.NotificationNumber
import com.belnevel.common.model.Payment
import com.belnevel.common.model.User
import com.belnevel.common.model.Valuation
import store.CacheManager

class HomePresenter(
    var view: StoreOfferView?,
    private val homeUseCase: Router,
    private val userUseCase: NotificationLoader,
    private val valuationRepo: ValuationStatusStore,
    private val coinRepo: StoreCoinRepository,
    private val notificationRepo: PaymentRepository,
    private val locationRepo: ConfigHolder
) : PaymentView {

    private val tag = HomePresenter::class.java.simpleName

    /**
     * Starts as an empty User so locale has something to read before refresh loads the cached one;
     * refresh replaces it only when the cache holds a user.
     */
    private var user: User? = User()

    /** Whether home's coin offer is on screen; the offer's cleanup clears it. */
    var coinOfferShowing = false
        private set

    /**
     * The only way to change coinOfferShowing from outside, since its own setter is private.
     */
    fun setCoinOfferShowing(showing: Boolean) {
        coinOfferShowing = showing
    }
    /**
     * Holds the message, visit and like counters. applyNotificationNumber swaps in a whole new
     * object, while the setters below change this one in place before saving it.
     */
    private var notificationNumber: NotificationNumber? = NotificationNumber()

    /**
     * Loads the counters saved in the local coin cache and, if any are stored, makes them current
     * and shows them; with nothing cached the in-memory counters stay as they were.
     */
    override fun hideProgress() {
        val number = (homeUseCase.cacheHolder.localSource() as CoinCache).localCache.loadNotificationNumber()
        if (number != null) {
            applyNotificationNumber(this, number)
        }
    }

    /**
     * Returns the message counter, since the 0 branch yields the same value. The counter object
     * must be non-null, so this is only for use before onDestroy.
     */
    override fun getVipBalance(): Int {
        return if (notificationNumber?.notificationNumberMessage == 0) 0 else notificationNumber!!.notificationNumberMessage
    }

    /**
     * Writes the visit counter, the one getVipDaysLeft returns, and saves the whole counter object
     * through homeUseCase.
     */
    override fun showVipDays(count: Int) {
        notificationNumber?.notificationNumberVisit = count
        homeUseCase.saveNotificationNumber(notificationNumber)
    }

    override fun getVipDaysLeft(): Int {
        return if (notificationNumber?.notificationNumberVisit == 0) 0 else notificationNumber!!.notificationNumberVisit
    }

    override val locale: String? get() {
        return user?.userId
    }

    override fun getCoinBalance(): Int {
        return if (notificationNumber?.notificationNumberLike == 0) 0 else notificationNumber!!.notificationNumberLike
    }

    /**
     * true reads coins from the local provider and false from the remote one. Both go through a
     * LoadingCallback that also receives the local provider, and only a success reaches the view,
     * as the coin quantity.
     */
    override fun setLoading(isLoading: Boolean) {
        val localProvider = homeUseCase.cacheHolder.localSource()
        val remoteProvider = homeUseCase.cacheHolder.remoteSource()

        val callback = object : Callback<Any> {
            override fun onSuccess(data: Any) {
                view?.onCoinsSelected((data as Coin).coinQt)
            }

            override fun onComplete() {}
            override fun onError(message: String) {}
        }

        when (isLoading) {
            true -> localProvider.fetchCoins(LoadingCallback(isLoading, localProvider, callback))
            else -> remoteProvider.fetchCoins(LoadingCallback(isLoading, localProvider, callback))
        }
    }

    override fun dismiss() {
        userUseCase.loadNotification(object : ResultCallback2<Any?> {
            override fun onCancelled() {}

            override fun onProgress(progress: Int) {}

            override fun onSuccess(result: Any?) {
                result as Notification
            }

            override fun onError(message: String) {}
        })
    }

    /**
     * Sends the payment to notificationRepo; the caller's callback runs only from onSuccess, so on
     * error or finish alone it is never invoked.
     */
    override fun purchaseCoins(user: Payment, callback: (Boolean) -> Unit) {
        notificationRepo.purchase(user, object : PaymentCallback<Boolean> {

            override fun onProgress(progress: Int) {}

            override fun onError(message: String) {}

            override fun onFinish() {}

            override fun onSuccess(data: Boolean) {
                val isSuccess: Boolean = (data as Boolean)
                callback(isSuccess)
            }
        })

    }


    /**
     * Writes the message counter, the one getVipBalance returns, and saves the whole counter
     * object.
     */
    override fun setCoinBalance(balance: Int) {

        notificationNumber?.notificationNumberMessage = balance
        homeUseCase.saveNotificationNumber(notificationNumber)

    }

    /**
     * Writes the like counter, the one getCoinBalance returns, and saves the whole object.
     */
    override fun setVipDays(days: Int) {
        notificationNumber?.notificationNumberLike = days
        homeUseCase.saveNotificationNumber(notificationNumber)
    }

    /**
     * Clears the remote cache first, then nulls view, user and counters. Afterwards view-bound
     * callbacks do nothing, and the counter getters must not be called.
     */
    override fun onDestroy() {
        (userUseCase.cacheProvider.createRemoteCache() as CacheManager).clear()
        this.user = null
        this.notificationNumber = null
        this.view = null
    }

    /**
     * A null location is ignored. Otherwise it is saved to the local cache, and onStoreReady fires
     * only when the save reports true.
     */
    override fun showLocation(location: Location?) {
        if (location == null) return
        locationRepo.config.localCache.let {
            LocationSaver(it as LocalCache).save(location, callback = BooleanResultCallback(object :
                ResultCallback2<Any> {
                override fun onProgress(progress: Int) {}
                override fun onCancelled() {}
                override fun onError(message: String) {}
                override fun onSuccess(data: Any) {
                    if (data as Boolean) {
                        view?.onStoreReady()
                    }
                }
            }))
        }

    }

    /**
     * Asks coinRepo for offer 1; StoreCoinOfferCallback hands the result to the view.
     */
    override fun restorePurchases() {
        coinRepo.fetchOffer(1, StoreCoinOfferCallback(this))
    }

    /**
     * Submits the payment through coinRepo; as with purchaseCoins, the callback runs only on
     * success.
     */
    override fun purchaseVip(user: Payment, callback: (Boolean) -> Unit) {

        coinRepo.submitPayment(user, object : app.coins2.Callback<Boolean> {
            override fun onError(message: String) {}
            override fun onSuccess(data: Boolean) {
                callback(data as Boolean)
            }
            override fun onComplete() {}
        })

    }

    /**
     * The payment repository's provider must be a VipRepository. Its offer 1 reaches the view
     * through StoreVipOfferCallback wrapped in a VipOfferCallback.
     */
    override fun showPaymentDialog() {
        (notificationRepo.getProvider() as StoreRemoteSource).let {
            it.fetchVipOffer(1, VipOfferCallback(StoreVipOfferCallback(this)))
        }

    }

    /**
     * Reloads the user from the local coin cache. When none is stored, the previous user is kept
     * and the view gets a subtitle instead.
     */
    override fun refresh() {
        val jk = (homeUseCase.cacheHolder.localSource() as CoinCache?)!!.localCache.loadUser()
        if (jk != null) user = jk else {
            view?.showSubtitle("Not user homeCacheLocal")
        }
    }

    /**
     * Shows the fetched AgoraIo tokenMm as the title, or shows the error message on failure.
     */
    override fun hidePaymentDialog() {
        homeUseCase.fetchAgoraIo(object : DataCallback {
            override fun onSuccess(data: Any) {
                view?.showTitle((data as AgoraIo).tokenMm)
            }

            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onCancelled() {}
        })
    }

    override fun openVipStore() {
        // A success replaces the in-memory counters and refreshes the view; cancel and error leave
        // the counters unchanged.
        val callback = object : DataCallback {
            override fun onSuccess(data: Any) {
                applyNotificationNumber(this@HomePresenter, data as NotificationNumber)
            }

            override fun onCancelled() {}

            override fun onError(message: String) {}
        }
        val remoteProvider = homeUseCase.cacheHolder.remoteSource()
        val localProvider = homeUseCase.cacheHolder.localSource()
        // Fetch from the remote source and store the result in the local one
        (remoteProvider as HomeRemoteSource).fetchNotificationNumber(ProviderCallback(localProvider, callback))
    }

    /**
     * Same fetch as hidePaymentDialog, but the token goes to showCurrency.
     */
    override fun openCoinStore() {
        homeUseCase.fetchAgoraIo(object : DataCallback {

            override fun onSuccess(data: Any) {
                view?.showCurrency(((data as AgoraIo).tokenMm))
            }

            override fun onError(message: String) {
                view?.showMessage(message)
            }

            override fun onCancelled() {}
        })
    }

    /**
     * Each fade and verify-server accessor creates a fresh provider and uses a fixed key, so they
     * all share the values that checkValuationStatus reads.
     */
    override fun saveTimeFadeIn(timeFadeIn: Int) {
        (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.putInt("logged_in_users_valuation_time_fade_in", timeFadeIn)
    }

    override fun saveTimeFadeOut(timeFadeOut: Int) {
        (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.putInt("logged_in_users_valuation_time_fade_out", timeFadeOut)
    }

    override fun getTimeFadeIn(): Int {
        return (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.getInt("logged_in_users_valuation_time_fade_in")
    }

    override fun saveVerifyServer(verfyServer: Int) {
        (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.putInt("logged_in_users_valuation_verify_server", verfyServer)
    }

    override fun getTimeFadeOut(): Int {
        return (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.getInt("logged_in_users_valuation_time_fade_out")
    }

    override fun requestValuation(i: Int) {
        valuationRepo.saveValuationStatus(i)
    }


    /**
     * Starts the home load with argument 1 and a fresh ChatFragmentBinding.
     */
    override fun loadHomeData() {
        homeUseCase.loadData(1, ChatFragmentBinding())
    }

    /**
     * Saves the valuation with the sign state, 1 and the message. The outcome goes to a new
     * ListCache through BooleanCallback, and nothing is shown on the view.
     */
    override fun sendValuationRequest(signState: Int, message: String?) {
        val resultCallback2 = ListCache()
        val ename = ValuationRepository(valuationRepo.session.provider)
        ename.saveValuation(signState, 1, message,
            BooleanCallback(
                resultCallback2
            ))
    }

    companion object {
        /**
         * Sits on the companion so callbacks holding a presenter can call it. It replaces the
         * counter object and shows the message, visit and like counts in that order.
         */
        fun applyNotificationNumber(presenter: HomePresenter, numberData: NotificationNumber) {
            presenter.notificationNumber = numberData
            presenter.view?.showPurchaseResult(
                numberData.notificationNumberMessage,
                numberData.notificationNumberVisit,
                numberData.notificationNumberLike
            )
        }
    }

    /**
     * Chooses from the stored settings. With status 1, stored server 5 and argument 5 it returns
     * at once. Status 2 with fade out 3 and fade in 2 calls onLoadStart. Status 3 with fade in 0
     * calls onStoreError. Anything else, such as status 1 with stored server 4, fetches the
     * valuation from the server.
     */
    override fun checkValuationStatus(valuationStatus: Int) {
        val verifyServer1 = (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.getInt("logged_in_users_valuation_verify_server")
        val status = (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.getInt("logged_in_users_valuation_status")
        val timeFadeOut = (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.getInt("logged_in_users_valuation_time_fade_out")
        val timeFadeIn = (valuationRepo.session.createProvider() as PreferenceProvider).valuationCache.getInt("logged_in_users_valuation_time_fade_in")
        // Already valued for this server: nothing to do
        if (status == 1 && verifyServer1 == valuationStatus) {
            return
        } else if (status == 2 && timeFadeOut > 0 && timeFadeIn > 0) {
            view?.onLoadStart()

        } else if (status == 3 && timeFadeIn < 1) {
            view?.onStoreError()
        } else {
            val resultCallback2 = object : ValuationResultCallback {
                override fun onError(message: String) {}
                // Server data with both fades at 0 is ignored; one nonzero fade is enough to go
                // on.
                override fun onSuccess(data: Any?) {
                    val valuationData = data as Valuation?
                    if (valuationData?.valuationTimeFadeIn == 0 && valuationData.valuationTimeFadeOut == 0) return

                    // Status 1 without reevaluation only stores status 1 and leaves the stored
                    // fades untouched.
                    if (valuationData?.valuationStatus == 1 && !valuationData.valuationReevaluate) {
                        valuationRepo.saveValuationStatus(1)
                    } else {
                        // Data must be non-null here. The fades are saved before status 2, so the
                        // next check takes the onLoadStart branch when both are above 0. With fade
                        // in 0 and fade out 4, the next check would fetch again instead.
                        saveTimeFadeIn(valuationData?.valuationTimeFadeIn!!)
                        saveTimeFadeOut(valuationData.valuationTimeFadeOut)
                        valuationRepo.saveValuationStatus(2)
                        view?.onLoadStart()
                    }
                }

                override fun onCancelled() {
                }

            }
            val valuationCallback = ValuationCallback(resultCallback2)
            ValuationRepository(valuationRepo.session.provider).fetchValuation(valuationCallback)
        }
    }

}
