package com.belnevel.login.email.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import app.auth.session.ContextualView
import app.auth2.AuthComponent
import app.auth2.AuthFactory
import app.dialog.ActionClickListener
import app.dialog.ViewClickListener
import app.login3.LoginEmailPresenter
import app.ui.binding.LoginBinding
import app.view2.MessageErrorView
import app.view2.ProfileView
import com.belnevel.R
import com.belnevel.splash.view.SplashActivity
import app.dialog2.applyStatusBarTheme
import app.dialog2.hideKeyboard
import androidx.appcompat.app.AppCompatActivity
import watcher.TextWatcherAdapter

/**
 * E-mail log-in screen, opened from the welcome screen. The enter button goes through
 * ViewClickListener case 3 to [presenter], the "forgot" button through ActionClickListener case 6
 * to [LoginRecoverActivity].
 */
class LoginActivity : AppCompatActivity(), ProfileView {

    companion object {
        const val INIT_FLAG = 0
    }

    lateinit var binding: LoginBinding

    lateinit var presenter: MessageErrorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarTheme()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.login_log_in)
        presenter = LoginEmailPresenter(this, AuthComponent(AuthFactory(ContextualView(this, 0), 0)))
        binding.submitButton.setOnClickListener(ViewClickListener(this, 3))
        binding.recoverButton.setOnClickListener(ActionClickListener(this, 6))
        // The button is enabled only while both fields hold text; typing clears that field's error.
        binding.emailInput.addTextChangedListener(TextWatcherAdapter { onGenderSelected(null); updateButton() })
        binding.passwordInput.addTextChangedListener(TextWatcherAdapter { onAgeSelected(null); updateButton() })
        binding.emailInput.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun updateButton() {
        binding.submitButton.isEnabled = binding.emailInput.text.toString().isNotEmpty() &&
                binding.passwordInput.text.toString().isNotEmpty()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Logged in: the session is stored, so the program starts again at the splash. */
    override fun onReset() {
        hideKeyboard()
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /** A message from the server, shown on the e-mail field. */
    override fun showName(name: String) {
        binding.emailLayout.error = name
    }

    /** E-mail error (a string resource id); null clears it. */
    override fun onGenderSelected(genderSelected: Int?) {
        binding.emailLayout.error = genderSelected?.let { getString(it) }
    }

    /** Password error (a string resource id); null clears it. */
    override fun onAgeSelected(ageSelected: Int?) {
        binding.passwordLayout.error = ageSelected?.let { getString(it) }
    }

    override fun setLoading(loading: Boolean) {
        binding.submitButton.setLoading(loading)
    }
}
