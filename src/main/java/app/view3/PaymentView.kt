/*
 * Declares what a payment screen exposes: payment, coupon and request operations, display and
 * navigation actions, and many nullable read-only values. Three operations report their outcome
 * through a Boolean callback rather than a return value.
 */
package app.view3

import base.BaseView2
import base.ContentView
import com.belnevel.common.model.Payment
import org.json.JSONException

interface PaymentView : BaseView2, ContentView {
    fun startPayment(payment: Payment, callback: (Boolean) -> Unit)

    fun checkCoupon(coupon: String, callback: (Boolean) -> Unit)

    /**
     * It is declared to throw JSONException, so Java callers must handle that exception; success
     * is reported through the callback.
     */
    @Throws(JSONException::class)
    fun sendRequest(url: String, callback: (Boolean) -> Unit)
    fun onRetry()
    val token: String?
    fun setTitle(txtId: String)
    fun updateProgress(txt: String?, width: Int, height: Int)
    val maxCount: Int?
    val isPremium: Boolean?
    fun updateCallInfo(callId: String, status: String?)
    val currency: String?
    val channel: String?
    val phone: String?
    fun showMessage(txt: String)
    /**
     * isEnabled and uid are the only members with a default body, and both return null unless an
     * implementer overrides them.
     */
    val isEnabled: Boolean? get() = null
    fun clearCache()
    val label: String?
    fun hideKeyboard()
    fun dismiss()
    val status: String?
    fun showStatus(status: String)
    fun removeItem(level: String)
    val userId: String?
    val sessionId: String?
    fun setVolume(txtId: Int)
    val isVisible: Boolean?
    val level: Int?
    val name: String?
    val email: String?
    fun destroy()
    val position: Int?
    fun addItem(width: String, subtitle: String)
    val color: Int?
    val isOnline: Boolean?
    val nickname: String?
    val width: Int?
    fun setCount(txtId: Int)
    val amount: Int?
    fun resolveString(hasActiveRooms: String): String?
    fun reload()
    val bio: String?
    val rating: Int?
    fun showLoading()
    val duration: Int?
    val avatar: String?
    val subtitle: String?
    val photoUrl: String?
    val locale: String?
    val uid: String? get() = null
    val country: String?
    val translator: Boolean?
    val height: Int?
    fun navigateToMain()
}
