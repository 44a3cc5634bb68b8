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
 * Main screen contract. Purchase and code checks report their outcome through onComplete instead
 * of a return value, so implementations may answer later.
 */
interface MainView : BaseView2, ContentView {
    fun showLoading()
    fun hideProgress()
    fun showUser(user: User)
    fun showCall(call: Call)
    fun updateProgress(text: String, max: Int, progress: Int)
    fun showError(error: String)
    fun setBalance(coins: Int)
    fun clearState()
    fun purchase(point: Payment, onComplete: (Boolean) -> Unit)
    fun setToken(token: String)
    fun setPoint(point: Coin)
    fun setHistoric(historic: Historic)
    fun setStatus(status: Int)
    fun setAgora(agora: AgoraIo)
    fun showDialog(title: String, text: String)
    fun showStory(story: Story)
    fun showInterstitial()
    fun setCallConfig(callConfig: CallConfig)
    fun validateCode(code: String, onComplete: (Boolean) -> Unit)
    fun setNames(firstName: String, lastName: String)
    /**
     * The view exposes these values and every one may be null except gender, which must always be
     * supplied as an Int.
     */
    val maxCount: Int?
    val count: Int?
    val name: String?
    val url: String?
    val title: String?
    val subtitle: String?
    val description: String?
    val age: Int?
    val gender: Int
    val maxAge: Int?
    val secret: String?
    val phone: String?
    val birthday: String?
    val firstName: String?
    val isPremium: Boolean?
    val rank: Int?
    val level: Int?
    val points: Int?
    val balance: Int?
    val avatar: String?
    val email: String?
    val referrer: String?
    val isVerified: Boolean?
    val callConfig: CallConfig?
    val sessionId: String?
    val callId: String?
    val isEnabled: Boolean?
    val lastName: String?
    val nickname: String?
    val city: String?
    val country: String?
    val language: String?
    val photo: String?
}
