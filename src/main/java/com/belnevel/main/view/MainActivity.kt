/*
 * Runs the entry screen. onCreate requires six views for a MainBinding, sets an untitled toolbar,
 * builds a SignInPresenter over a PresenterHolder and PresenterFactory chain, creates the
 * LoadingDialog and f9.a_2, and wires the click listeners. A result for request code 88 comes back
 * through onActivityResult, which turns the intent extras into a task, unwraps the
 * GoogleSignInAccount and hands it to handleSignInAccount, which forwards its fields to
 * presenter.showCallDetails. The CallView overrides then update the screen or move to
 * RegisterGoogleActivity or SplashActivity. progressDialog and googleSignInClient are nullable, so
 * each use goes through ?.
 */
package com.belnevel.main.view

import app.dialog.ActivityClickListener
import app.dialog.SignInActionClickListener
import app.dialog.ViewActionClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.MainBinding
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.MaterialToolbar
import com.belnevel.R
import com.belnevel.login.email.view.LoginRecoverActivity
import com.belnevel.register.google.view.RegisterGoogleActivity
import com.belnevel.splash.view.SplashActivity
import app.login5.ContextBaseView
import app.dialog2.applyStatusBarTheme
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import androidx.appcompat.app.AppCompatActivity
import app.call4.CallDetailsView
import app.call4.CallView
import loading.LoadingDialog
import utils.NetworkUtils
import presenter.PresenterFactory
import presenter.PresenterHolder
import app.signin.SignInPresenter
import ui.CloseOnEventAction

class MainActivity
    : AppCompatActivity(), CallView {

    // region [access]

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // endregion [access]

    // region [constructor]

    private lateinit var binding: MainBinding

    // Holds the SignInPresenter built in onCreate; handleSignInAccount is the only caller shown
    // here.
    private lateinit var presenter: CallDetailsView

    // @JvmField exposes this as a public field with no getter or setter. It stays null until
    // onCreate assigns it, and because every call uses ?., earlier calls do nothing.
    @JvmField
    var googleSignInClient: f9.a_2? = null

    // Created in onCreate and dismissed and nulled in onDestroy, so any later ?. call on it does
    // nothing.
    @JvmField
    var progressDialog: LoadingDialog? = null

    private val TAG: String = MainActivity::class.java.simpleName

    // endregion [constructor]

    // region [override_fun]

    override fun onCreate(
        savedInstanceGroup: Bundle?
    ) {
        super.onCreate(savedInstanceGroup)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each required child view is looked up in order; the first missing one is reported
        val logoImage = view.findViewById<android.view.View>(R.id.login_img_logo) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_img_logo)
            )
        val googleButton = view.findViewById<android.view.View>(R.id.main_btn_google) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.main_btn_google)
            )
        val loginButton = view.findViewById<android.view.View>(R.id.main_btn_login) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.main_btn_login)
            )
        val registerButton = view.findViewById<android.view.View>(R.id.main_btn_register) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.main_btn_register)
            )
        val toolbar = view.findViewById<android.view.View>(R.id.main_toolbar) as MaterialToolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.main_toolbar)
            )
        val termsText = view.findViewById<android.view.View>(R.id.main_txt_terms) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.main_txt_terms)
            )
        // The root is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException here.
        binding = MainBinding(
            view as ConstraintLayout,
            logoImage,
            googleButton,
            loginButton,
            registerButton,
            toolbar,
            termsText
        )
        setContentView(binding.root)
        applyStatusBarTheme()
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        // There is no Up arrow and the title is empty, so the toolbar carries only the menu added
        // in onCreateOptionsMenu.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.show()
        actionBar?.title = ""
        // The presenter receives this activity and the holder built from a ContextBaseView over
        // the same activity.
        val holder = PresenterHolder(
            PresenterFactory(
                ContextBaseView(this, 0), 0
            )
        )
        this.presenter = SignInPresenter(
            this, holder
        )

        // Google Play services availability check; the result is not used further
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        binding.registerButton.setOnClickListener(
            ActivityClickListener(this, 3)
        )
        binding.loginButton.setOnClickListener(
            ViewActionClickListener(this, 2)
        )
        progressDialog = LoadingDialog(this)
        // Sign-in options derived from the defaults with the server client id
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = f9.a_2(
            this, signInOptions
        )
        binding.googleButton.setOnClickListener(
            SignInActionClickListener(this, 4)
        )
        // LinkMovementMethod makes the links inside termsText respond to taps.
        binding.termsText.setMovementMethod(
            LinkMovementMethod.getInstance()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing before dropping the reference keeps a showing dialog from staying attached to
        // the destroyed activity's window.
        this.progressDialog?.dismiss()
        this.progressDialog = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true makes the inflated menu_main visible; the return value of super is
        // ignored.
        menuInflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // After the recovery screen is started, the method still returns super's result rather
        // than true.
        if (item.itemId == R.id.menu_main_recover_password) {
            val intent = Intent(
                this, LoginRecoverActivity::class.java
            )
            this.startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super runs first, and the progress dialog is dismissed afterwards.
        progressDialog?.dismiss()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode, resultCode, data
        )
        // Any result other than RESULT_OK takes this path, whatever its request code. It shows the
        // permission_denied toast, dismisses the dialog and calls d() on the client, and if there
        // is no network it also shows the no-internet dialog, then returns before the request code
        // is checked.
        if (resultCode != Activity.RESULT_OK) {
            val v = this.getString(
                R.string.permission_denied
            )
            showToast(
                v,
                Toast.LENGTH_LONG
            )
            progressDialog?.dismiss()
            googleSignInClient?.d()
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showNoInternetDialog(CloseOnEventAction(this))
            }
            return
        }
        // Only request code 88 is handled; an OK result for any other code does nothing.
        when (requestCode) {
            // Google sign-in result
            88 -> {
                // No data gives a result with no account and Status.RESULT_INTERNAL_ERROR; a missing account keeps the
                // sent status, or Status.RESULT_INTERNAL_ERROR if none was sent; a present account always gets
                // Status.f.
                val signInResult: f9.b_2 = if (data == null) {
                    f9.b_2(null, Status.RESULT_INTERNAL_ERROR)
                } else {
                    val status = data.getParcelableExtra<Status>("googleSignInStatus")
                    val signedInAccount = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                    if (signedInAccount == null) {
                        f9.b_2(null, status ?: Status.RESULT_INTERNAL_ERROR)
                    } else {
                        f9.b_2(signedInAccount, Status.RESULT_SUCCESS)
                    }
                }
                // The task succeeds only when signInResult.a reports isSuccess and b is non-null.
                // Otherwise it fails with an ApiException built from a; for example, null data
                // gives a with RESULT_INTERNAL_ERROR and b null, which leads to the catch below.
                val resultAccount = signInResult.b
                val task = if (signInResult.a.isSuccess && resultAccount != null) {
                    Tasks.forResult(resultAccount)
                } else {
                    Tasks.forException(ApiException(signInResult.a))
                }
                try {
                    // getResult rethrows the failed task's ApiException so the catch below handles
                    // it, and the cast expects the result to be a GoogleSignInAccount.
                    val account = task.getResult(
                        ApiException::class.java
                    ) as GoogleSignInAccount
                    this.handleSignInAccount(account)
                } catch (
                    exception: ApiException
                ) {
                    // On failure a toast is shown, the dialog is closed and d() is called on the
                    // client, which resets the screen for another attempt.
                    val v = this.getString(R.string.google_sign_in_failed)
                    showToast(
                        v,
                        Toast.LENGTH_LONG
                    )
                    progressDialog?.dismiss()
                    googleSignInClient?.d()
                }
            }
        }
    }

    override fun setEnabled(
        enabled: Boolean
    ) {
        // Shows the progress dialog whatever enabled holds and blocks taps outside it from closing
        // it. showError, showCall and the failure paths dismiss it again.
        progressDialog?.show()
        progressDialog?.dialog?.setCanceledOnTouchOutside(false)
    }

    override fun showError(
        error: String
    ) {
        // Errors appear as a long toast, and the dismiss call that follows ends any busy state
        // started by setEnabled.
        showToast(
            error,
            Toast.LENGTH_LONG
        )
        progressDialog?.dismiss()
    }

    override fun showCall(
        tokenId: String,
        googleUserId: String,
        userName: String,
        userLastName: String?,
        userEmail: String?,
        userThumb: String?
    ) {
        // The dialog is closed before navigating; null values for lastName, email or thumb are
        // still put as extras under their keys.
        progressDialog?.dismiss()
        val intent = Intent(
            this, RegisterGoogleActivity::class.java
        )
        intent.putExtra(
            "key_register_google_token_id",
            tokenId
        )
        intent.putExtra(
            "key_register_google_user_id_google",
            googleUserId
        )
        intent.putExtra(
            "key_register_google_user_name",
            userName
        )
        intent.putExtra(
            "key_register_google_user_lastname",
            userLastName
        )
        intent.putExtra(
            "key_register_google_user_email",
            userEmail
        )
        intent.putExtra(
            "key_register_google_user_thumb",
            userThumb
        )
        // NEW_TASK together with CLEAR_TASK clears the current task, so RegisterGoogleActivity
        // starts a new one and this screen is not left behind it.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        this.startActivity(intent)
    }

    override fun dismiss() {
        val intent = Intent(
            this,
            SplashActivity::class.java
        )
        // Same task-clearing flags as showCall, so SplashActivity starts fresh with no screen
        // under it.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
    }

    // endregion [override_fun]

    // region [functions]

    fun handleSignInAccount(account: GoogleSignInAccount) {
        try {
            // With no network, the no-internet dialog is shown and the presenter is not called;
            // the progress dialog is not dismissed on this path.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showNoInternetDialog(CloseOnEventAction(this))
            } else {
                // account.f is turned into a string only when present, so a missing photo stays null.
                presenter.showCallDetails(
                    account.idToken,
                    account.id,
                    account.givenName,
                    account.familyName,
                    account.email,
                    account.photoUrl?.toString()
                )
            }
        } catch (
            exception: ApiException
        ) {
            // On ApiException the client gets d() and the dialog is closed, so the user can try again.
            googleSignInClient?.d()
            progressDialog?.dismiss()
        }
    }

    // endregion [functions]
}
