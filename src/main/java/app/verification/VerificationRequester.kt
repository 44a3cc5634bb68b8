/*
 * Starts verification lookups and saves, each through a new ProfileVerificationCache built from
 * the factory's session on every call.
 */
package app.verification

import app.base.ResultCallback2
import app.profileverification.ProfileVerificationCache
import com.belnevel.common.model.UserVerification
import com.belnevel.common.model.UserVerificationConfig
import presenter.PresenterFactory

class VerificationRequester(val session: PresenterFactory) {
    fun verify(callback: VerificationCallback) {
        val cache2 = ProfileVerificationCache(session.session)
        // The delegate forwards onVerification, onError and onComplete unchanged to the caller's
        // callback.
        cache2.fetchProfileVerification(VerificationCallbackDelegate(callback))
    }

    /** Sends the selfie (base64 [media]) for the verification config [id] and [type]. */
    fun saveVerification(id: String, media: String?, type: Int, callback: ResultCallback2<Boolean>) {
        // A null media is sent as an empty string via orEmpty.
        ProfileVerificationCache(session.session).saveProfileVerification(id, media.orEmpty(), type, callback)
    }

    class VerificationCallbackDelegate(val callback: VerificationCallback) :
        VerificationCallback {
        override fun onVerification(
            verification: UserVerification?,
            config: UserVerificationConfig?
        ) {
            callback.onVerification(verification, config)
        }

        override fun onError(message: String) {
            callback.onError(message)
        }

        override fun onComplete() {
            callback.onComplete()
        }


    }
}
