package com.belnevel.profile.verification.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.login5.ContextBaseView
import app.ui.StateCallback
import app.ui.ViewCallback
import app.ui.screen.ControlListener
import app.verification.VerificationRequester
import app.verification2.UserVerificationPresenter
import com.belnevel.R
import presenter.PresenterFactory
import profile.verification.fragment.ProfileVerificationCameraFragment
import profile.verification.fragment.ProfileVerificationSaveFragment
import profile.verification.fragment.ProfileVerificationStartFragment

/**
 * Host of the selfie verification (opened from the profile tab): the start page with the pose to
 * copy, the camera permission page, the camera and the page that sends the selfie. The fragments
 * call back through [ViewCallback]; the presenter reports through [ControlListener] and the host
 * hands its state on to the fragment shown ([fragment], a [StateCallback]).
 */
class ProfileVerificationActivity : AppCompatActivity(), ViewCallback, ControlListener {

    lateinit var presenter: UserVerificationPresenter

    /** The fragment shown, set by the fragments that take the presenter's state. */
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_verification)
        val cache = ContextBaseView(this, 2)
        presenter = UserVerificationPresenter(this, VerificationRequester(PresenterFactory(cache, 2)), cache)
        if (savedInstanceState == null) show(ProfileVerificationStartFragment())
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }

    private fun show(next: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.profile_verification_container, next)
            .commit()
    }

    /* ViewCallback: the camera is opened (after the permission or "repeat") */
    override fun showError() {
        show(ProfileVerificationCameraFragment())
    }

    override fun hideLoading() {
        show(ProfileVerificationCameraFragment())
    }

    /* ViewCallback: the selfie was saved to this uri: show it with the send button */
    override fun showToast(message: String) {
        show(ProfileVerificationSaveFragment().apply { arguments = bundleOf("key_url_image" to message) })
    }

    override fun showEmpty() {
        finish()
    }

    /* ControlListener: the presenter's state */
    override fun setEnabled(yes: Boolean) {
        (fragment as? StateCallback)?.setEnabled(yes)
    }

    override fun onDismiss() {
        (fragment as? StateCallback)?.hideProgress()
    }

    override fun onConfirm() {
        (fragment as? StateCallback)?.showProgress()
    }

    override fun onCancel() {
        (fragment as? StateCallback)?.hideProgress()
    }

    override fun onError(errorMessage: String?) {
        if (!errorMessage.isNullOrEmpty()) Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }
}
