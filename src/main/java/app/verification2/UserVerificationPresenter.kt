/*
 * Implements the LoadingView calls by running a verification flow through VerificationRequester
 * and relaying the outcomes to a ControlListener. hideProgress fetches the current verification
 * and stores the returned config. showMessage then saves a message under that stored config's id
 * and type, so the values it sends depend on an earlier fetch. Each request enables the listener
 * before it starts and disables it on completion. The stored config also backs isActive and title,
 * a camera-permission flag lives in the AppContext, and onDestroy clears the config and the
 * listener.
 */
package app.verification2

import app.base.ResultCallback2 as ResultCallback
import cache.ContextCacheBase as AppContext
import app.ui.screen.ControlListener
import app.ui.screen.LoadingView
import app.verification.VerificationCallback
import app.verification.VerificationRequester
import com.belnevel.common.model.UserVerification
import com.belnevel.common.model.UserVerificationConfig

class UserVerificationPresenter(
    private var listener: ControlListener?,
    private val repository: VerificationRequester,
    appContext: AppContext
) : LoadingView {

    private var verificationConfig: UserVerificationConfig?
    private val appContext: AppContext

    init {
        UserVerification()
        // The presenter starts with a default config, so a save made before any fetch uses that
        // default's id and type, or the fallbacks in showMessage if they are null.
        verificationConfig = UserVerificationConfig()
        this.appContext = appContext
    }

    /**
     * Re-enables the listener and then asks the repository for the current verification. The
     * callback below picks between confirm, dismiss and cancel.
     */
    override fun hideProgress() {
        listener?.setEnabled(true)
        repository.verify(object : VerificationCallback {
            override fun onVerification(verification: UserVerification?, config: UserVerificationConfig?) {
                if (verification != null) {
                    // This status check runs independently of the config branch below. For
                    // example, a status-3 result that also carries a config calls onConfirm and
                    // then onDismiss.
                    if (verification.status == 3) {
                        listener?.onConfirm()
                    }
                }
                // A non-null config replaces the stored one, which later saves and title lookups
                // then use, and dismisses the listener. A null config cancels and keeps the old
                // config.
                if (config != null) {
                    verificationConfig = config
                    listener?.onDismiss()
                } else {
                    listener?.onCancel()
                }
            }

            override fun onError(message: String) {
                listener?.onError(message)
            }

            // Completion disables the listener again, undoing the setEnabled(true) made when the
            // fetch started.
            override fun onComplete() {
                listener?.setEnabled(false)
            }
        })
    }

    override fun showMessage(message: String?) {
        listener?.setEnabled(true)
        // A missing id or type falls back to an empty string and 0. After onDestroy nulls the
        // config, for example, the save goes out with those two fallbacks.
        val id = verificationConfig?.id ?: ""
        val type = verificationConfig?.type ?: 0
        repository.saveVerification(id, message, type, object : ResultCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                // Only a true result dismisses the listener. A false result leaves the listener
                // untouched except for the completion call.
                if (data) {
                    listener?.onDismiss()
                }
            }

            override fun onComplete() {
                listener?.setEnabled(false)
            }

            override fun onError(message: String) {
                listener?.onError(message)
            }

            override fun onProgress(percent: Int) {}
        })
    }

    /**
     * Returns true exactly when the stored config has media, which is also the only case in which
     * title does not throw.
     */
    override fun isActive(): Boolean {
        return verificationConfig?.media != null
    }

    /**
     * Throws RuntimeException when the config or its media is null, including after onDestroy, so
     * callers check isActive first.
     */
    override val title: String get() {
        return verificationConfig?.media ?: throw RuntimeException("media not found")
    }

    /**
     * Reads the stored flag that refresh sets to true; nothing in this presenter ever sets it back
     * to false.
     */
    override fun isRefreshing(): Boolean {
        return appContext.getBoolean("logged_in_first_permission_camera")
    }

    override fun refresh() {
        appContext.putBoolean("logged_in_first_permission_camera", true)
    }

    /**
     * After this runs, listener calls become no-ops. A fetch that completes later can still store
     * a new config, however.
     */
    override fun onDestroy() {
        verificationConfig = null
        listener = null
    }

}
