package app.view3

import base.BaseView2
import base.ContentView
import com.belnevel.common.model.Payment
import org.json.JSONException

/**
 * Implementers must satisfy both BaseView2 and ContentView as well as this contract.
 */
interface PaymentView : BaseView2, ContentView {
    /**
     * The outcome of the payment is reported through callback as true or false.
     */
    fun startPayment(payment: Payment, callback: (Boolean) -> Unit)

    fun checkCoupon(coupon: String, callback: (Boolean) -> Unit)

    /**
     * May throw JSONException, so Kotlin callers must be ready to catch it.
     */
    @Throws(JSONException::class)
    fun sendRequest(url: String, callback: (Boolean) -> Unit)
    fun onRetry()
    fun getToken(): String?
    fun setTitle(txtId: String)
    fun updateProgress(txt: String, width: Int, height: Int)
    /**
     * Nullable getters let an implementation report that a value is not available.
     */
    fun getMaxCount(): Int?
    fun isPremium(): Boolean?
    fun updateCallInfo(callId: String, status: String)
    /**
     * Each getter returns null when the implementation has no value to give.
     */
    fun getCurrency(): String?
    fun getChannel(): String?
    fun getPhone(): String?
    fun showMessage(txt: String)
    fun isEnabled(): Boolean?
    fun clearCache()
    fun getLabel(): String?
    fun hideKeyboard()
    fun dismiss()
    fun getStatus(): String?
    fun showStatus(status: String)
    fun removeItem(level: String)
    fun getUserId(): Int?
    fun getSessionId(): String?
    fun setVolume(txtId: Int)
    fun isVisible(): Boolean?
    fun getLevel(): Int?
    fun getName(): String?
    fun getEmail(): String?
    fun destroy()
    fun getPosition(): Int?
    fun addItem(width: String, subtitle: String)
    fun getColor(): Int?
    fun isOnline(): Boolean?
    fun getNickname(): String?
    fun getWidth(): Int?
    fun setCount(txtId: Int)
    fun getAmount(): Int?
    fun resolveString(hasActiveRooms: String): String?
    fun reload()
    fun getBio(): String?
    fun getRating(): Int?
    fun showLoading()
    fun getDuration(): Int?
    fun getAvatar(): String?
    fun getSubtitle(): String?
    fun getPhotoUrl(): String?
    fun getLocale(): String?
    fun getUid(): String?
    fun getCountry(): String?
}
