/*
 * Loads and updates the user's email for an EmailView. loadEmail fetches the stored address and
 * sends it through showEmail. updateEmail checks the input locally before saving it, and
 * EmailUpdateCallback handles the result of the save by calling back into showEmail and the view.
 * Loading is switched on before each request and off in the callback's onComplete.
 */
package presenter2

import android.util.Patterns
import app.cache3.EmailCallback
import app.cache3.NotificationLoader
import app.cache3.SaveKeyCallback
import com.belnevel.R
import com.belnevel.common.model.UserEmail
import settings.EmailSettingsPresenter as EmailContract
import contract.EmailView
import callback.ResultCallback2

class EmailPresenter(
    var view: EmailView?,
    val api: NotificationLoader,

    ) : EmailContract {



    override fun onDestroy() {
        view = null
    }


    fun loadEmail() {

        view?.showLoading(true)


        api.cacheProvider.settingsService().fetchUserEmail(EmailCallback(object : ResultCallback2<UserEmail?> {

            override fun onComplete() {
                view?.showLoading(false)
            }

            override fun onError(message: String) {
                view?.showError(message)
            }

            override fun onSuccess(data: UserEmail?) {

                showEmail(data)
            }

            override fun onProgress(response: Int) {}

        }))

    }



    override fun updateEmail(email: String) {

        val isValidEmal = Patterns.EMAIL_ADDRESS.matcher(email).matches()

        if (!isValidEmal) {
            view?.showEmailError(R.string.invalid_email)
        } else {
            // Passing null clears an error left from an earlier attempt.
            view?.showEmailError(null)
        }


        if (isValidEmal) {

            view?.showLoading(true)



            api.cacheProvider
                .settingsService()
                .saveKey(email,
                    SaveKeyCallback(
                        api.cacheProvider.createRemoteCache(),
                        email,
                        EmailUpdateCallback(email, this)
                    )
                )

        }
    }




    /**
     * This is internal so that EmailUpdateCallback can reuse it after a successful save. A null
     * item shows the no-email state. A status other than 1 or 2 sets the address but shows no
     * verification state.
     */
    internal fun showEmail(item: UserEmail?) {

        if (item != null) {
            view?.setEmail(item.email)

            // status 1: unverified, 2: verified
            if (item.status == 1) {
                view?.showUnverified()
            }

            if (item.status == 2) {
                view?.showVerified()
            }

        } else {
            view?.showNoEmail()
        }


    }
}
