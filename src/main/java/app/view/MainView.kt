package app.view

import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Payment
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import base.BaseView2
import base.ContentView

/**
 * The 1-to-1 call screen's presenter contract (app.call.CallPresenter): the call's state (users,
 * config, Agora channel, historic, coins, story) and its requests. Purchase and code checks report
 * their outcome through a callback instead of a return value, so implementations may answer later.
 */
interface MainView : BaseView2, ContentView {
    fun setNames(target: String?, message: String?)  // charges a minute: coins/verify/call (peer id, channel)
    fun clearSession()  // confirms a received call: video/call/received
    fun setToken(data: String?)  // reads a received invitation's JSON content
    fun hideProgress()  // loads this user from the session
    fun hideKeyboard()  // reloads the coin balance
    fun updateProgress(location: String?, gender: Int, seconds: Int)  // saves the call in the history (peer id, type user, type historic)
    fun showDialog(historicId: String?, status: String?)  // video/call/status/save
    fun getAge(): Int?  // seconds before a frozen call ends (callConfigTimeConnectionLost)
    fun getMaxAge(): Int?  // coins a minute the receiver earns (callConfigCcCoinValue)
    fun getBio(): String?  // the channel's RTC token
    fun setCoinBalance(noun: Int)  // stores the call's seconds (historicCallTime)
    fun getFirstName(): String?  // the other user's story image
    fun getLocation(): String?  // the call's historic id
    fun navigateToHome()
    fun getCountry(): String?  // the caller's system message (callConfigBillingMessage)
    fun getLanguage(): String?  // the other user's id
    fun getMeetingId(): String?  // the in-call coin offer product (callConfigPaymentProductId)
    fun getName(): String?  // who sent the invitation
    fun setStatus(status: Int)  // stores this user's coins
    fun setAgoraIo(agoraIo: AgoraIo?)
    fun setCoin(coin: Coin?)
    fun isTranslator(): Boolean?  // chat translation on (callConfigTranslator)
    fun getCoins(): Int?  // seconds the invitation rings (callConfigCallWait)
    fun getMaxCount(): Int?  // coins a minute the caller pays (callConfigCoinValue)
    fun getCallConfig(): CallConfig?  // the call config
    fun setHistoric(historic: Historic?)
    fun getLevel(): Int?  // seconds the system message shows (callConfigTimeMessageSystem)
    fun getRank(): Int?  // the other user's age
    fun isVerified(): Boolean?  // blur until a face shows (callConfigBlur)
    fun getAvatarUrl(): String?  // this user's id
    fun getGender(): Int  // this user's coins
    fun getCity(): String?  // the call's channel
    fun getEmail(): String?  // this user's photo
    fun getPoints(): Int?  // seconds before the coin offer (callConfigPaymentValue)
    fun getPhone(): String?  // the other user's story video
    fun purchase(payment: Payment?, callback: ((Boolean) -> Unit)?)
    fun getBirthday(): String?  // the other user's name
    fun getSessionId(): String?  // this user's language
    fun validateCode(storeCoinToken: String, callback: ((Boolean) -> Unit)?)
    fun showLoading()  // loads the coin products of the in-call store
    fun getTitle(): String?  // the other user's photo
    fun showUser(partner: User?)
    fun showCall(call: Call?)
    fun getCount(): Int?  // this user's age
    fun getSubtitle(): String?  // the user who earns coins (callConfigCcUserId)
    fun getDescription(): String?  // this user's name
    fun setCallConfig(callConfig: CallConfig?)
    fun showError(address: String?)
    fun showStory(story: Story?)
    fun getSecret(): String?  // the other user's language
    fun isEnabled(): Boolean?  // gifts on (callConfigGiftButton)
    fun getUrl(): String?  // the coin offer icon (callConfigPaymentIcon)
    fun getReferrer(): String?  // callConfigCc
    fun getAddress(): String?  // the last stored message
}
