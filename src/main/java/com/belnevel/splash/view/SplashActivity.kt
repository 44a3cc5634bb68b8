/*
 * Launch screen that starts Firebase, ads and the update dialog, then lets a presenter decide
 * where the app goes next. The activity is the presenter's listener: the presenter reports back
 * through the onEdit and onSessionReady callbacks. Several of those callbacks call back into the
 * presenter after an animation or a dialog, so control passes back and forth until a navigation
 * callback opens MainActivity or HomeActivity in a fresh task. The event bus subscription made in
 * onCreate and the presenter are both torn down in onDestroy.
 */
package com.belnevel.splash.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.coins.CoinRepositoryHolder
import app.dialog.UpdateDialog
import app.dialog2.AnimationEndListener
import app.dialog2.applyStatusBarTheme
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.event.bus.EventBus
import app.login.LoginPresenter
import app.ui.binding.ActivitySplashBinding
import app.user.RepositoryFactory
import app.view6.ProfileEditListener
import app.view6.ProfileEditView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.belnevel.home.view.HomeActivity
import com.belnevel.main.view.MainActivity
import helper.ContextWrapperHelper
import utils.NetworkUtils
import util.ImageLoader

class SplashActivity : AppCompatActivity(), ProfileEditListener {

    private var updateDialog: UpdateDialog? = null

    private lateinit var presenter: ProfileEditView

    private val tag = "SplashActivity"

    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        // Firebase is initialized before FirebaseMessaging.getInstance is used below.
        FirebaseApp.initializeApp(applicationContext)
        setContentView(binding.root)

        applyStatusBarTheme()

        presenter = LoginPresenter(this
            , CoinRepositoryHolder(
                RepositoryFactory(ImageLoader.instance, ContextWrapperHelper(this, 3), 1)))

        // Each event on this subject makes the presenter run onResume again; the subscription is
        // keyed by this activity and removed in onDestroy.
        EventBus.getInstance().subscribe("BASE_CACHE_LOCAL_SUBJECT", this) {
            getPresenter().onResume()
        }

        // A successful token is not used here; only a failure is logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(tag, "Fetching FCM registration token failed", task.exception)
            }
        }

        updateDialog = UpdateDialog(this)

        MobileAds.initialize(this)
    }

    override fun onDestroy() {

        // Removing the bus entry first keeps events from reaching the presenter after its
        // onDestroy below.
        EventBus.getInstance().subscriptions.remove(this)?.dispose()

        updateDialog = null

        getPresenter().onDestroy()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        getPresenter().onSaveSuccess()
    }

    override fun onEditStarted() {
        // CLEAR_TASK together with NEW_TASK drops the splash screen from the back stack, so Back
        // does not return to it.
        startActivity(
            Intent(this
                , MainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            ))
        overridePendingTransition(android.R.anim.fade_in
            , android.R.anim.fade_out)
    }

    override fun onEditCancelled() {
        binding.splashImg.run {
            animate().apply {
                setListener(AnimationEndListener {
                    when {
                        // Once the image has faded to half opacity, a connected device hands
                        // control to onSaveFailed; otherwise the no-internet dialog's button
                        // retries through onResume.
                        NetworkUtils.isNetworkAvailable(this@SplashActivity) -> {
                            getPresenter().onSaveFailed()
                        }
                        else -> {
                            this@SplashActivity.showNoInternetDialog { _, _ ->
                                getPresenter().onResume()
                            }
                        }
                    }
                })
                duration = 250L
                alpha(0.5f)
            }
        }.start()
    }

    override fun onEditConfirmed() {
        updateDialog?.setUp {
            updateDialog?.dialog?.dismiss()
        }
        // Not cancelable, so Back and outside taps leave it open; the callback given to setUp
        // dismisses it.
        updateDialog?.dialog?.setCancelable(false)
        updateDialog?.dialog?.show()
    }

    override fun onEditError(message: String?) {
        // A null message is shown as an empty toast instead of failing.
        showToast(message.orEmpty(), 1)
    }

    override fun onEditClosed() {
        getPresenter().hideProgress()
    }

    override fun onEditReset() {
        binding.splashImg.run {
            animate().apply {
                setListener(
                    AnimationEndListener {
                        getPresenter().onResume()
                    }
                )
                duration = 250L
                // The fade waits 250 ms and then runs for 250 ms, so the presenter's onResume runs
                // about 500 ms after this call.
                startDelay = 250L
                alpha(0.0F)
            }
        }.start()
    }

    override fun onSessionReady() {
        startActivity(Intent(this, HomeActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun getPresenter(): ProfileEditView {
        return presenter
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
