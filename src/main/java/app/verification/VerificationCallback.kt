/*
 * Callback contract for verification lookups, adding the user's verification and its config,
 * either possibly null, to BaseView's completion and error signals.
 */
package app.verification

import app.core.BaseView
import com.belnevel.common.model.UserVerification
import com.belnevel.common.model.UserVerificationConfig

interface VerificationCallback : BaseView {
    override fun onComplete()

    override fun onError(message: String)

    fun onVerification(verification: UserVerification?, config: UserVerificationConfig?)
}
