/*
 * Presents the verification history screen: setVisible loads the user through ProfileRepository,
 * stores it for the getters and fills the view, while clearFields asks VerificationRequester for
 * the verification status and updates the same view. The two requests are independent, so their
 * callbacks can arrive in either order, and showEmpty from setVisible and hideEmpty from
 * clearFields override each other by arrival order. onDestroy clears the view so that late
 * callbacks show nothing.
 */
package app.profile4

import app.profile.HistoricListView
import app.profile.ProfileEditView
import app.profile2.ProfileRepository
import app.verification.VerificationCallback
import app.verification.VerificationRequester
import app.base.ResultCallback2
import com.belnevel.common.model.User
import com.belnevel.common.model.UserVerification
import com.belnevel.common.model.UserVerificationConfig

class VerificationPresenter constructor(var view: HistoricListView?, private val repository: ProfileRepository, private val verificationRepository: VerificationRequester) : ProfileEditView {
    private val tag: String = VerificationPresenter::class.java.simpleName
    private var user: User? = User()

    override fun updateFields(vararg items: Pair<Any, Any>) {
        // Each pair becomes a map with key name for its first value and icon for its second, in
        // argument order; no pairs still sends an empty list.
        val list = arrayListOf<HashMap<Any, Any>?>()
        items.forEach { item ->
            list.add(hashMapOf("name" to item.first, "icon" to item.second))
        }
        view?.showHistorics(list)
    }

    override fun onDestroy() {
        user = null
        view = null
    }

    override fun clearFields() {
        verificationRepository.verify(object : VerificationCallback {
            override fun onVerification(verification: UserVerification?, config: UserVerificationConfig?) {
                // A null verification changes nothing; otherwise the count always shows status,
                // and status 3 also hides the empty state.
                verification?.let {
                    if (it.status == 3) {
                        view?.hideEmpty()
                    }
                    view?.showCount(it.status)
                }
            }

            override fun onError(message: String) {

            }

            override fun onComplete() {

            }
        })
    }

    override fun isVerified(): Boolean? {
        return user?.userOnline
    }

    override fun getPhone(): String? {
        return user?.userEmail
    }

    override fun getName(): String? {
        return user?.userId
    }

    override fun getEmail(): String? {
        return user?.userThumb
    }

    override fun getBio(): String? {
        return user?.userLanguage
    }

    override fun isOnline(): Boolean? {
        return user?.userVerified
    }

    override fun getAge(): Int? {
        return user?.userAge
    }

    override fun setVisible(fetchCacheLocal: Boolean?) {
        repository.fetchUser(fetchCacheLocal, object : ResultCallback2<Any?> {
            override fun onSuccess(data: Any?) {
                val user = data as User
                // Stored even when view is already null, so if this callback arrives after
                // onDestroy, the getters return the new user's values again.
                this@VerificationPresenter.user = user
                view?.showHistoricDetail(user.userName, user.userAge)
                view?.showTitle(user.userThumb)
                view?.setLoading(user.userVerified)
                view?.showEmpty()
                // The progress view is added only for userLevel 3 or higher, e.g. level 2 shows
                // the detail and empty state without it.
                if (user.userLevel >= 3) {
                    view?.showProgress()
                }
            }

            override fun onError(message: String) {

            }
        })
    }

    override fun getCity(): String? {
        return user?.userName
    }
}
