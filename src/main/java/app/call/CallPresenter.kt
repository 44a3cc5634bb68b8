/*
 * Keeps the state of one call session (current user, partner, call config, channel data, historic,
 * story, coin balance and call) and exposes single fields of it to the view through many small
 * getters and setters. The state is filled in several ways: by setters, by parsing a JSON payload
 * in setToken, and by repository callbacks that replace whole objects. Network work goes through
 * the repository returned by newFeedRepository, cast to the remote call repository, and through
 * the billing and reporter services. Callbacks store their results in fields before they notify
 * the view. Because of this, results that arrive after onDestroy still update the state while the
 * view calls do nothing.
 */
package app.call

import app.home2.HomeRepository as Router
import app.calls.BooleanCallbackDelegate
import app.calls.CallCoinsRepository
import app.calls.CallStartCallback
import app.calls.CallStartCallbackDelegate
import app.calls.Callback
import app.calls.CoinCallbackDelegate
import app.calls.CoinsCallback
import app.calls.CoinsCallbackDelegate
import app.coins2.StoreCoinRepository
import app.common.EmptyCallback
import app.gift2.VideoCallRepository as RemoteCallRepository
import app.common.EmptyCallback as DefaultCallback
import app.user.UserUpdateService
import app.view.MainView
import app.view.StoreView
import com.google.gson.Gson
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Payment
import com.belnevel.common.model.Story
import com.belnevel.common.model.StoreCoin
import com.belnevel.common.model.User
import org.json.JSONObject

class CallPresenter(var view: StoreView?,
                    private val dataSource: CallCoinsRepository,
                    private val api: Router,
                    private val reporter: UserUpdateService,
                    private val billing: StoreCoinRepository) : MainView {
    /**
     * Holds the text stored by showError, which getAddress returns as it is; no other method reads
     * it.
     */
    private var pendingMessage: String? = null
    /**
     * Incremented before each setNames request, so the first request id is 1 and each later one is
     * one higher.
     */
    private var requestCounter = 0
    /**
     * These fields start as empty model objects so that setToken's safe calls have a target to
     * write into; once a setter or callback stores null in one of them, setToken skips that
     * field's keys and its getters return null.
     */
    private var currentUser: User? = User()
    private var partner: User? = User()
    private var callConfig: CallConfig? = CallConfig()
    private var agoraIo: AgoraIo? = AgoraIo()
    private var historic: Historic? = Historic()
    private var story: Story? = Story()
    private var coin: Coin? = Coin()
    private var call: Call? = Call()

    /**
     * Starts a verified call to target with the given message and the next request id. Coin
     * updates come back through a delegate-wrapped callback.
     */
    override fun setNames(target: String?, message: String?) {
        val requestId = ++requestCounter

        val callback = object : CoinsCallback {
            override fun onCoinsUpdated(coins: Coin?, isLimitReached: Boolean) {
                // A null coin object leaves the stored and persisted balance unchanged, but the
                // loading state below is still set.
                if (coins != null) {
                    dataSource.updateCoins(coins)
                    this@CallPresenter.coin = coins
                }
                // The view's loading flag follows isLimitReached, so a reached limit shows loading
                // and otherwise it is cleared.
                view?.setLoading(isLimitReached)
            }

            override fun onFinished() {}
            override fun onError(message: String) {}
        }

        // The repository receives the delegate, not the raw callback.
        val coinsCallback = CoinsCallbackDelegate(callback)

        (dataSource.component.newFeedRepository() as RemoteCallRepository).startVerifiedCall(
            target!!, message, requestId, coinsCallback
        )
    }


    /**
     * Marks the call as received for the current partner. The view is enabled before the request
     * and disabled in onFinished.
     */
    override fun clearSession() {
        view?.setEnabledState(true)

        // This is null when no partner is stored or its id was never set; it is passed on
        // unchecked.
        val userId = partner?.userId

        val callback = object : CallStartCallback {
            override fun onCallStarted(
                updatedUser: User?,
                config: CallConfig?,
                coins: Coin?,
                callObj: Call?,
                storyObj: Story?
            ) {
                // Every field is replaced by the callback's value, including null, so a null
                // config here makes all config-backed getters return null afterwards.
                this@CallPresenter.partner = updatedUser
                this@CallPresenter.callConfig = config
                this@CallPresenter.coin = coins
                this@CallPresenter.call = callObj
                this@CallPresenter.story = storyObj

                view?.hideEmptyState()
            }

            // Reverses the setEnabledState(true) made at the start of clearSession.
            override fun onFinished() {
                view?.setEnabledState(false)
            }

            override fun onError(message: String) {}
        }

        val callStartCallbackDelegate = CallStartCallbackDelegate(callback)

        (dataSource.component.newFeedRepository() as RemoteCallRepository).markCallReceived(
            userId, callStartCallbackDelegate
        )
    }

    // Copies the fields present in the JSON payload into the partner, channel, historic and call data
    override fun setToken(data: String?) {
        // Each key is optional and only keys that are present overwrite values. For example,
        // {"userId":"u1","userAge":30} sets partner.userId to "u1" and userAge to 30 and leaves
        // the rest untouched. A value of the wrong type, such as "30" as a string for userAge,
        // makes the cast throw.
        val json = JSONObject(data)
        if (json.has("userId")) partner?.userId = json.get("userId") as String
        if (json.has("userName")) partner?.userName = json.get("userName") as String
        if (json.has("userThumb")) partner?.userThumb = json.get("userThumb") as String
        if (json.has("userAge")) partner?.userAge = json.get("userAge") as Int
        if (json.has("userLanguage")) partner?.userLanguage = json.get("userLanguage") as String
        if (json.has("channelName")) agoraIo?.channelName = json.get("channelName") as String
        if (json.has("tokenCc")) agoraIo?.tokenCc = json.get("tokenCc") as String
        if (json.has("historicId")) historic?.historicId = json.get("historicId") as String
        if (json.has("callInvitationUserId")) call?.callInvitationUserId = json.get("callInvitationUserId") as String

        // callConfig arrives as a JSON string nested inside the payload and is parsed with Gson.
        // The result replaces the whole stored config; it is not merged.
        if (json.has("callConfig")) {
            val configString = json.get("callConfig") as String
            callConfig = Gson().fromJson(configString, CallConfig::class.java)
        }
    }

    /**
     * Loads the cached user into currentUser. A null cached user keeps the user stored before.
     */
    override fun hideProgress() {
        val accountRepository = dataSource.component.cacheLocal
        val user = accountRepository.user
        if (user != null) this.currentUser = user
    }

    /**
     * Fetches the coin balance, stores it, persists it through the data source and then asks the
     * view to refresh. Errors are ignored.
     */
    override fun hideKeyboard() {

        val callback = object : Callback<Coin> {
            override fun onSuccess(data: Coin) {
                val coins = data
                this@CallPresenter.coin = coins
                dataSource.updateCoins(coins)
                view?.onRefresh()
            }

            override fun onFinished() {}
            override fun onError(message: String) {
            }
        }


        val coinCallbackDelegate = CoinCallbackDelegate(callback)

        (dataSource.component.newFeedRepository() as RemoteCallRepository).fetchCoins(
            coinCallbackDelegate
        )
    }


    /**
     * Reports only when a location and a historic id are both present. The call time sent is
     * whatever setCoinBalance last stored in historicCallTime.
     */
    override fun updateProgress(location: String?, gender: Int, seconds: Int) {
        if (location != null && historic?.historicId != null) {
            reporter.updateUser(
                location,
                gender,
                seconds,
                historic?.historicCallTime,
                historic?.historicId!!,
                1,
                EmptyCallback()
            )
        }
    }

    /**
     * Saves a call status for historicId, which must be non-null because of the !! below. The
     * boolean result goes to NoOpBooleanCallback and is discarded.
     */
    override fun showDialog(historicId: String?, status: String?) {

        val callback = NoOpBooleanCallback()

        val callback2 = BooleanCallbackDelegate(callback)

        (dataSource.component.newFeedRepository() as RemoteCallRepository).saveCallStatus(
            historicId!!,
            status,
            callback2
        )

    }

    /**
     * Like most getters below, this returns one field of a stored object and returns null when
     * that object is null.
     */
    override fun getAge(): Int? {
        return callConfig?.callConfigTimeConnectionLost
    }

    override fun getMaxAge(): Int? {
        return callConfig?.callConfigCcCoinValue

    }

    override fun getBio(): String? {
        return agoraIo?.tokenCc
    }

    /**
     * The value stored here becomes historicCallTime, which updateProgress sends with the historic
     * id.
     */
    override fun setCoinBalance(noun: Int) {
        historic?.historicCallTime = noun
    }

    override fun getFirstName(): String? {
        return story?.storyImage
    }

    override fun getLocation(): String? {
        return historic?.historicId
    }

    override fun navigateToHome() {
        api.updateVideoOnlineStatus(2, DefaultCallback())
    }

    override fun getCountry(): String? {
        return callConfig?.callConfigBillingMessage
    }

    override fun getLanguage(): String? {
        return partner?.userId
    }

    override fun getMeetingId(): String? {
        return callConfig?.callConfigPaymentProductId
    }

    override fun getName(): String? {
        return call?.callInvitationUserId
    }


    /**
     * Writes the coin quantity that getGender reads back.
     */
    override fun setStatus(status: Int) {
        coin?.coinQt = status
    }

    override fun setAgoraIo(agoraIo: AgoraIo?) {
        this.agoraIo = agoraIo
    }

    override fun setCoin(coin: Coin?) {
        this.coin = coin
    }

    override fun isTranslator(): Boolean? {
        return callConfig?.callConfigTranslator
    }

    override fun getCoins(): Int? {
        return callConfig?.callConfigCallWait
    }

    override fun getMaxCount(): Int? {
        return callConfig?.callConfigCoinValue

    }

    override fun getCallConfig(): CallConfig? {
        return this.callConfig
    }

    override fun setHistoric(historic: Historic?) {
        this.historic = historic
    }

    override fun getLevel(): Int? {
        return callConfig?.callConfigTimeMessageSystem
    }

    override fun getRank(): Int? {
        return partner?.userAge
    }

    override fun isVerified(): Boolean? {
        return callConfig?.callConfigBlur

    }

    override fun getAvatarUrl(): String? {
        return currentUser?.userId
    }

    /**
     * Returns 0 when no coin object is stored or its quantity is null, so the result is never
     * null.
     */
    override fun getGender(): Int {
        return coin?.coinQt ?: 0
    }


    override fun getCity(): String? {
        return agoraIo?.channelName
    }

    override fun getEmail(): String? {
        return currentUser?.userThumb

    }

    override fun getPoints(): Int? {
        return callConfig?.callConfigPaymentValue

    }

    override fun getPhone(): String? {
        return story?.storyVideo

    }

    /**
     * Submits the payment, which must be non-null. The lambda is called only when billing reports
     * success; on error it is never called.
     */
    override fun purchase(payment: Payment?, callback: ((Boolean) -> Unit)?) {
        val paymentCallback = PaymentCallback(callback)
        billing.submitPayment(payment!!, paymentCallback)

    }

    /**
     * Passes the success flag on to the lambda; the lambda must be non-null when onSuccess runs.
     * onError and onComplete do nothing.
     */
    class PaymentCallback(private val callback: ((Boolean) -> Unit)?) : app.coins2.Callback<Boolean> {

        override fun onSuccess(data: Boolean) {
            val isSuccess = data
            callback!!(isSuccess)
        }

        override fun onError(message: String) {
        }

        override fun onComplete() {
        }
    }

    override fun getBirthday(): String? {
        return partner?.userName

    }

    override fun getSessionId(): String? {
        return currentUser?.userLanguage

    }

    /**
     * Sends the store token for verification, and the result reaches the lambda through
     * StoreCoinCallback.
     */
    override fun validateCode(storeCoinToken: String, callback: ((Boolean) -> Unit)?) {
        val storeCoinCallback = StoreCoinCallback(callback)
        billing.verifyStoreCoin(storeCoinToken, storeCoinCallback)

    }

    /**
     * Works the same way as PaymentCallback: only successful results reach the lambda.
     */
    class StoreCoinCallback(private val callback: ((Boolean) -> Unit)?) : app.coins2.Callback<Boolean> {

        override fun onSuccess(data: Boolean) {
            val isSuccess = data
            callback!!(isSuccess)
        }

        override fun onError(message: String) {
        }

        override fun onComplete() {
        }
    }

    /**
     * Loads the store's coin packs and shows them only when the list is non-empty; an empty list
     * or an error leaves the view unchanged.
     */
    override fun showLoading() {

        billing.fetchStoreCoins(object : app.coins2.Callback<List<StoreCoin>> {
            override fun onSuccess(data: List<StoreCoin>) {
                val coins = data
                if (coins.isNotEmpty()) view?.showCoins(coins)
            }

            override fun onError(message: String) {
            }

            override fun onComplete() {
            }
        })

    }

    override fun getTitle(): String? {
        return partner?.userThumb
    }


    override fun showUser(partner: User?) {
        this.partner = partner
    }

    override fun showCall(call: Call?) {
        this.call = call
    }

    override fun getCount(): Int? {
        return currentUser?.userAge

    }

    override fun getSubtitle(): String? {
        return callConfig?.callConfigCcUserId
    }


    override fun getDescription(): String? {
        return currentUser?.userName
    }

    override fun setCallConfig(callConfig: CallConfig?) {
        this.callConfig = callConfig
    }

    /**
     * Requests still in flight keep updating fields, but their view calls do nothing from now on.
     */
    override fun onDestroy() {
        view = null
    }

    override fun showError(address: String?) {
        this.pendingMessage = address
    }

    override fun showStory(story: Story?) {
        this.story = story
    }

    override fun getSecret(): String? {
        return partner?.userLanguage

    }

    override fun isEnabled(): Boolean? {
        return callConfig?.callConfigGiftButton

    }

    override fun getUrl(): String? {
        return callConfig?.callConfigPaymentIcon

    }

    override fun getReferrer(): String? {
        return callConfig?.callConfigCc
    }

    override fun getAddress(): String? {
        return pendingMessage
    }

    /**
     * Used where the repository needs a boolean callback but the result does not matter.
     */
    class NoOpBooleanCallback : Callback<Boolean> {
        override fun onSuccess(data: Boolean) {
            data
        }

        override fun onError(message: String) {
        }

        override fun onFinished() {
        }
    }

}
