/*
 * Keeps the state of one random call session (current user, partner, call config, coin balance,
 * channel and token, historic record, invitation and two stories) and exposes it through
 * PaymentView. Gender-keyed requests go to repository.apiProvider.randomRepository(), and their
 * callbacks write results into these fields, save the coin and then notify the optional view.
 * sendRequest fills partner and channel fields from a JSON string. resolveString builds the same
 * keys from currentUser and the session; clearCache and onRetry must load those from the cache
 * first, or empty defaults are sent. Billing calls go to billingClient through small callbacks
 * that forward a Boolean, and the many getters each read one field of the current objects.
 */
package app.videocall

import app.coins2.Callback
import app.coins2.StoreCoinRepository
import app.home2.Router
import app.routing.NavigationTarget
import app.support.AuthTaskHelper
import app.support.Logger
import app.user.UserUpdateService
import app.teldator.CallDataSource
import app.teldator.CallInfoCallback
import app.teldator.CallRequest
import app.teldator.CallUsersRequest
import app.teldator.CoinCallback
import app.teldator.CoinLoadRequest
import app.teldator.CountCallback
import app.teldator.GenderCallRequest
import app.teldator.GenderMatchRequest
import app.teldator.GenderSearchRequest
import app.teldator.HistoricCallRequest
import app.teldator.ResultCallback2
import app.view3.PaymentView
import app.view3.StoreCoinView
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

/**
 * view is a nullable var so that onDestroy can drop it. Every callback reaches it with ?., so a
 * reply that arrives after onDestroy still updates the fields but reaches no screen.
 */
class CallViewModel(
    var view: StoreCoinView?,
    private val repository: CallDataSource,
    private val router: Router,
    private val historicCallService: UserUpdateService,
    private val billingClient: StoreCoinRepository,
    ) : PaymentView {

    private val logTag = CallViewModel::class.java.simpleName

    /**
     * Incremented just before each updateCallInfo request and sent with it, so the first request
     * carries 1 and the third carries 3.
     */
    private var sendRequestId = 0

    /**
     * Uses the same scheme for showMessage searches and is kept apart from sendRequestId, so the
     * two sequences count independently.
     */
    private var typeRequestId = 0

    /**
     * Non-null, and stays an empty User until clearCache finds a cached user; resolveString reads
     * its identity fields.
     */
    private var currentUser: User = User()

    /**
     * These nullable fields start as empty instances so that the ?. writes in sendRequest and in
     * the setters have a target. A callback may later set them to null, and destroy puts fresh
     * instances back.
     */
    private var partnerUser: User? = User()

    private var callConfig: CallConfig? = CallConfig()

    private var coin: Coin? = Coin()

    private var agoraIo: AgoraIo? = AgoraIo()

    private var historic: Historic? = Historic()

    private var call: Call? = Call()

    /**
     * Loaded from the cache by onRetry and sent out by resolveString. callStory instead holds the
     * partner's story, received from the server or from sendRequest, and feeds currency and
     * nickname.
     */
    private var fetchedStory: Story = Story()

    private var callStory: Story? = Story()

    override fun setTitle(type: String) {
        // Matching is exact and case-sensitive: "MEN" gives 1, "WOMEN" gives 2, and anything else,
        // such as "men", gives 0. showMessage and removeItem repeat the same mapping.
        val genderType = when (type) {
            "MEN" -> 1
            "WOMEN" -> 2
            else -> 0
        }

        repository.apiProvider.randomRepository().verifyCallCoinByGender(
            countCoinRandomGender = genderType,
            callback = GenderSearchRequest(
                callback = object : CoinCallback {
                    // A null coin leaves both the field and the saved copy unchanged, but the
                    // loading flag is still passed to the view.
                    override fun onSuccess(retrievedCoin: Coin?, isLoading: Boolean) {
                        retrievedCoin?.let {
                            repository.saveCoin(it)
                            this@CallViewModel.coin = it
                        }
                        view?.setLoading(isLoading)
                    }

                    // Errors and completion are ignored, so only a successful reply changes the
                    // view's loading state.
                    override fun onError(error: String) = Unit
                    override fun onComplete() = Unit
                }
            )
        )
    }

    override fun updateCallInfo(firstUserId: String, secondUserId: String?) {
        sendRequestId++
        repository.apiProvider.randomRepository().verifyCallCoin(
            firstUserId, secondUserId, sendRequestId,
            CallRequest(
                callback = object : CoinCallback {
                    override fun onSuccess(retrievedCoin: Coin?, isLoading: Boolean) {
                        retrievedCoin?.let {
                            repository.saveCoin(it)
                            this@CallViewModel.coin = it
                        }
                        view?.setLoading(isLoading)
                    }

                    override fun onError(error: String) = Unit
                    override fun onComplete() = Unit
                }
            )
        )
    }

    override fun showMessage(type: String) {
        val genderType = when (type) {
            "MEN" -> 1
            "WOMEN" -> 2
            else -> 0
        }

        typeRequestId++
        repository.apiProvider.randomRepository().searchRandom(
            genderType, typeRequestId,
            GenderCallRequest(
                callback = object : CallInfoCallback {
                    override fun onSuccess(
                        resultUser: User?,
                        resultCallConfig: CallConfig?,
                        retrievedCoin: Coin?,
                        agoraToken: AgoraIo?,
                        historic: Historic?,
                        call: Call?,
                        userStory: Story?
                    ) {
                        // Unlike the coin checks, every field is overwritten even when the reply
                        // holds null, and saveCoin receives the coin as it is. A null partner then
                        // makes name and photoUrl return null and skips sendRequest's partner
                        // writes until destroy runs.
                        repository.saveCoin(retrievedCoin)
                        this@CallViewModel.partnerUser = resultUser
                        this@CallViewModel.callConfig = resultCallConfig
                        this@CallViewModel.coin = retrievedCoin
                        this@CallViewModel.agoraIo = agoraToken
                        this@CallViewModel.historic = historic
                        this@CallViewModel.call = call
                        this@CallViewModel.callStory = userStory
                        view?.showEmpty()
                        view?.showPurchaseSuccess()
                    }

                    // Code 600 calls view.showMessage with the same type string, 601 calls
                    // onRestore and 602 hides loading; any other code is only logged.
                    override fun onErrorCode(code: Int) {
                        Logger.d(logTag, "onTypeCode: $code")
                        if (code == 600) view?.showMessage(type)
                        if (code == 601) view?.onRestore()
                        if (code == 602) view?.hideLoading()
                    }

                    override fun onError(error: String) = Unit
                    override fun onComplete() = Unit
                }
            )
        )
    }

    override fun clearCache() {
        // A null result from the cache keeps the previous currentUser.
        repository.apiProvider.teldaTorCache().retrieveUser()?.let {
            currentUser = it
        }
    }

    override fun destroy() {
        // The fields are cleared and then replaced with new empty objects. After destroy, the
        // getters read the defaults of fresh objects, and later writes from sendRequest or the
        // setters land on them.
        this.partnerUser = null
        this.callConfig = null
        this.agoraIo = null
        this.historic = null
        this.callStory = null
        this.coin = null
        this.call = null
        this.partnerUser = User()
        this.callConfig = CallConfig()
        this.agoraIo = AgoraIo()
        this.historic = Historic()
        this.callStory = Story()
        this.coin = Coin()
        this.call = Call()
    }

    override fun sendRequest(jsonString: String, onResult: (Boolean) -> Unit) {
        // A malformed string makes the JSONObject constructor throw JSONException before onResult
        // is called.
        val jsonRandom = JSONObject(jsonString)
        jsonRandom.apply {
            // userId is the only required key: without it, onResult(false) is reported and no
            // field changes. Every other key is copied only if present, and missing ones keep
            // their old values.
            if (has("userId")) {
                // Each value is cast to an exact type, so a key present with another JSON type,
                // such as userAge sent as the string "25", throws ClassCastException instead of
                // being skipped.
                partnerUser?.userId = get("userId") as String
            } else {
                onResult.invoke(false)
                return
            }
            if (has("userName")) partnerUser?.userName = get("userName") as String
            if (has("userThumb")) partnerUser?.userThumb = get("userThumb") as String
            if (has("userAge")) partnerUser?.userAge = get("userAge") as Int
            if (has("userLanguage")) partnerUser?.userLanguage = get("userLanguage") as String
            if (has("channelName")) agoraIo?.channelName = get("channelName") as String
            if (has("tokenCc")) agoraIo?.tokenCc = get("tokenCc") as String
            if (has("historicId")) historic?.historicId = get("historicId") as String
            if (has("callInvitationUserId")) call?.callInvitationUserId = get("callInvitationUserId") as String
            // callConfig and story arrive as JSON strings nested in the object, the form
            // resolveString writes with Gson.toJson. Each one replaces the whole object rather
            // than merging into it.
            if (has("callConfig")) {
                callConfig = Gson().fromJson(get("callConfig") as String, CallConfig::class.java)
            }
            if (has("story")) {
                callStory = Gson().fromJson(get("story") as String, Story::class.java)
            }
            // true is reported only after every present key has been copied.
            onResult.invoke(true)
        }
    }

    override fun reload() {
        repository.apiProvider.randomRepository().fetchRandomCoin(
            CoinLoadRequest(
                callback = object : ResultCallback2 {
                    override fun onSuccess(result: Any?) {
                        // The result is cast to Coin and replaces both the field and the saved
                        // copy before the view is told.
                        coin = result as Coin
                        repository.saveCoin(coin)
                        view?.showError()
                    }

                    override fun onError(error: String) = Unit
                    override fun onComplete() = Unit
                }
            )
        )
    }

    override fun showLoading() {
        // Cancels the running random search; DiscardingBooleanCallback drops the Boolean reply.
        repository.apiProvider.randomRepository().cancelRandomSearch(
            HistoricCallRequest(DiscardingBooleanCallback())
        )
    }

    override fun updateProgress(userId: String?, progress: Int, timestamp: Int) {
        Logger.d(logTag, "saveHistoricCall historic?.historicId: ${historic?.historicId}")
        Logger.d(logTag, "saveHistoricCall historic?.historicId: $historic")
        // Nothing is sent unless both the user id and historicId are known, so a search result or
        // sendRequest must set historicId first. The timestamp sent is the historicCallTime stored
        // by setVolume.
        if (userId == null || historic?.historicId == null) return
        historicCallService.updateUser(
            currentUserId = userId,
            status = 5,
            total = 5,
            timestamp = (historic)?.historicCallTime,
            reason = (historic)?.historicId!!,
            platform = 2,
            callback = NavigationTarget()
        )
    }

    override fun onRetry() {
        // A null cached story keeps the previous fetchedStory, and resolveString sends whatever is
        // stored.
        val story = repository.apiProvider.teldaTorCache().retrieveStory()
        Logger.d(logTag, "fetchStory: $story")
        story?.let {
            fetchedStory = it
        }
    }

    override fun resolveString(
        translator: String,
    ): String {
        // Builds the message that sendRequest parses on the other side, using the same keys.
        // Identity comes from currentUser, session fields come from agoraIo, historic and call,
        // and callConfig and story are nested as Gson strings.
        return JSONObject().apply {
            put("userId", currentUser.userId)
            put("userName", currentUser.userName)
            put("userThumb", currentUser.userThumb)
            put("userAge", currentUser.userAge)
            // translator is used only when the user's own language is null.
            put("userLanguage", currentUser.userLanguage ?: translator)
            // org.json drops a key whose value is null, so an unset channelName is left out and
            // the receiving sendRequest keeps its own value.
            put("channelName", agoraIo?.channelName)
            put("tokenCc", agoraIo?.tokenCc)
            put("historicId", historic?.historicId)
            put("callInvitationUserId", call?.callInvitationUserId)
            put("callConfig", Gson().toJson(callConfig))
            put("story", Gson().toJson(fetchedStory))
        }.toString()
    }

    override fun removeItem(type: String) {
        val genderType = when (type) {
            "MEN" -> 1
            "WOMEN" -> 2
            else -> 0
        }

        // Unlike showMessage, a paid match replaces only partner, config, coin and story; agoraIo,
        // historic and call keep their previous values.
        repository.apiProvider.randomRepository().payRandom(
            genderSearch = genderType,
            callback = GenderMatchRequest(
                callback = object : CountCallback {
                    override fun onSuccess(
                        user: User?,
                        resultCallConfig: CallConfig?,
                        retrievedCoin: Coin?,
                        userStory: Story?
                    ) {
                        repository.saveCoin(retrievedCoin)
                        this@CallViewModel.partnerUser = user
                        this@CallViewModel.callConfig = resultCallConfig
                        this@CallViewModel.coin = retrievedCoin
                        this@CallViewModel.callStory = userStory
                        view?.hideOffer()
                    }

                    override fun onErrorCode(code: Int) = Unit
                    override fun onError(error: String) = Unit
                    override fun onComplete() = Unit
                }
            )
        )
    }

    override fun addItem(userId: String, status: String) {
        // Saves the user's status string and discards the Boolean reply.
        repository.apiProvider.randomRepository().saveStatus(userId, status,
            CallUsersRequest(DiscardingBooleanCallbackTwo())
        )
    }

    /**
     * The getters from here on read through the current objects. They therefore follow callback
     * updates and destroy, and return null while the holding object is null.
     */
    override val amount: Int? get() = callConfig?.callConfigTimeConnectionLost

    override val token: String? get() = agoraIo?.tokenCc

    /**
     * Stores the call time that updateProgress later sends as the timestamp.
     */
    override fun setVolume(value: Int) {
        historic?.historicCallTime = value
    }

    override val currency: String? get() = callStory?.storyImage

    override val isPremium: Boolean? get() = callConfig?.callConfigIsFree

    /**
     * The id is kept in callInvitationType and read back through sessionId.
     */
    override fun showStatus(userId: String) {
        call?.callInvitationType = userId
    }

    override fun navigateToMain() {
        router.loadData(2, NavigationTarget())
    }

    override val avatar: String? get() = callConfig?.callConfigBillingMessage

    override val name: String? get() = partnerUser?.userId

    override val phone: String? get() = callConfig?.callConfigPaymentProductId

    /**
     * Falls back to an empty string when there is no call or no invitation user id.
     */
    override val email: String get() = call?.callInvitationUserId ?: ""

    override val locale: String? get() = callConfig?.callConfigRandomAutomaticallyAcceptUser2

    /**
     * Written into coinQt, which duration reads back.
     */
    override fun setCount(value: Int) {
        coin?.coinQt = value
    }

    override val translator: Boolean? get() = callConfig?.callConfigTranslator

    override val level: Int? get() = callConfig?.callConfigCoinValue

    override val sessionId: String? get() = call?.callInvitationType

    override val width: Int? get() = callConfig?.callConfigTimeMessageSystem

    override val height: Int? get() = callConfig?.callConfigFreeTime

    override fun hideKeyboard() {
        billingClient.fetchOffer(2, OfferCallback(this@CallViewModel))
    }

    override val isVisible: Boolean? get() = callConfig?.callConfigBlur

    override val channel: String? get() = currentUser.userId

    override val duration: Int? get() = coin?.coinQt

    override val userId: String? get() = agoraIo?.channelName

    override val label: String? get() = currentUser.userThumb

    override val rating: Int? get() = callConfig?.callConfigPaymentValue

    override val nickname: String? get() = callStory?.storyVideo

    override val status: String? get() = callConfig?.callConfigRandomAutomaticallyAcceptUser1

    /**
     * onResult runs only when the billing client reports through onSuccess; on error, the caller
     * is never called back.
     */
    override fun startPayment(bundle: Payment, onResult: (Boolean) -> Unit) {
        billingClient.submitPayment(
            payment = bundle,
            callback = PaymentResultCallback(onResult)
        )
    }

    override val photoUrl: String? get() = partnerUser?.userName

    /**
     * Follows the same pattern for a store-coin token: onResult gets the verification Boolean, and
     * an error leaves it uncalled.
     */
    override fun checkCoupon(storeCoinToken: String, onResult: (Boolean) -> Unit) {
        billingClient.verifyStoreCoin(
            storeCoinToken,
            StoreCoinResultCallback(onResult)
        )
    }

    override fun dismiss() {
        billingClient.fetchStoreCoins(
            callback = object: Callback<List<StoreCoin>> {
                override fun onSuccess(result: List<StoreCoin>) {
                    // An empty list leaves the view untouched.
                    val skuDetailsList = result
                    if (skuDetailsList.isNotEmpty()) {
                        view?.showCoins(skuDetailsList)
                    }
                }

                override fun onError(error: String) = Unit
                override fun onComplete() = Unit
            }
        )
    }

    override val country: String? get() = partnerUser?.userThumb

    override val position: Int? get() = callConfig?.callConfigRandomButtonCloseTime

    override fun onDestroy() {
        // Only the view is released; the session fields stay until destroy is called.
        view = null
    }

    override val bio: String? get() = partnerUser?.userLanguage

    override val isOnline: Boolean? get() = callConfig?.callConfigGiftButton

    override val maxCount: Int? get() = callConfig?.callConfigRandomButtonPayValue

    override val subtitle: String? get() = callConfig?.callConfigPaymentIcon
    
    override val color: Int? get() = callConfig?.callConfigFreeFullTime
    
}
