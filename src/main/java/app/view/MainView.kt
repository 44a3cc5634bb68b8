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
    fun setNames(target: String?, message: String?)
    fun clearSession()
    fun setToken(data: String?)
    fun hideProgress()
    fun hideKeyboard()
    fun updateProgress(location: String?, gender: Int, seconds: Int)
    fun showDialog(historicId: String?, status: String?)
    fun getAge(): Int?
    fun getMaxAge(): Int?
    fun getBio(): String?
    fun setCoinBalance(noun: Int)
    fun getFirstName(): String?
    fun getLocation(): String?
    fun navigateToHome()
    fun getCountry(): String?
    fun getLanguage(): String?
    fun getMeetingId(): String?
    fun getName(): String?
    fun setStatus(status: Int)
    fun setAgoraIo(agoraIo: AgoraIo?)
    fun setCoin(coin: Coin?)
    fun isTranslator(): Boolean?
    fun getCoins(): Int?
    fun getMaxCount(): Int?
    fun getCallConfig(): CallConfig?
    fun setHistoric(historic: Historic?)
    fun getLevel(): Int?
    fun getRank(): Int?
    fun isVerified(): Boolean?
    fun getAvatarUrl(): String?
    fun getGender(): Int
    fun getCity(): String?
    fun getEmail(): String?
    fun getPoints(): Int?
    fun getPhone(): String?
    fun purchase(payment: Payment?, callback: ((Boolean) -> Unit)?)
    fun getBirthday(): String?
    fun getSessionId(): String?
    fun validateCode(storeCoinToken: String, callback: ((Boolean) -> Unit)?)
    fun showLoading()
    fun getTitle(): String?
    fun showUser(partner: User?)
    fun showCall(call: Call?)
    fun getCount(): Int?
    fun getSubtitle(): String?
    fun getDescription(): String?
    fun setCallConfig(callConfig: CallConfig?)
    fun showError(address: String?)
    fun showStory(story: Story?)
    fun getSecret(): String?
    fun isEnabled(): Boolean?
    fun getUrl(): String?
    fun getReferrer(): String?
    fun getAddress(): String?
}
