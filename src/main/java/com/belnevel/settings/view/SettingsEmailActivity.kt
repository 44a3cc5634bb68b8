/*
 * Shows the account's e-mail address and its state, and saves a new address through the save
 * button. EmailPresenter loads the address and reports back through the EmailView methods
 * (setEmail, showVerified, showUnverified, showNoEmail, showEmailError, showEmailUpdated). A
 * ProfilePresenter on the same session and loader is used only for logging out. It reports back
 * through showLoggedOut, and its list callback showItems is left empty. The log-out button is made
 * visible and wired only when the intent extra is true.
 */
package com.belnevel.settings.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.cache3.CacheProvider
import app.cache3.NotificationLoader
import app.dialog.NavigationClickListener
import app.dialog2.applyStatusBarTheme
import app.dialog2.revokeGoogleAccess
import app.dialog2.showToast
import app.profile2.ProfileRepository
import app.ui.binding.SettingsEmailBinding
import com.belnevel.R
import com.belnevel.main.view.MainActivity
import contract.EmailView
import contract.ProfileContract
import contract.ProfileView
import presenter.PresenterFactory
import presenter2.EmailPresenter
import presenter2.ProfilePresenter
import settings.EmailSettingsPresenter
import store.ContextStore

/**
 * The account's e-mail: shows it with its state and saves a new one. Opened to log out
 * ("key_settings_email_is_logout"), it also offers the log-out button, so the user sees the
 * address that gets the account back before leaving.
 */
class SettingsEmailActivity : AppCompatActivity(), EmailView, ProfileView {

    /**
     * Every view on this screen is reached through this binding.
     */
    lateinit var binding: SettingsEmailBinding
    lateinit var presenter: EmailSettingsPresenter
    /**
     * This presenter is used only for the log-out button and showLoggedOut.
     */
    private lateinit var logoutPresenter: ProfileContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarTheme()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings_email)

        val session = ContextStore(this, 0)
        val loader = NotificationLoader(CacheProvider(session))
        // loadEmail is called through this concretely typed local variable, while the field keeps
        // the presenter as an EmailSettingsPresenter.
        val emailPresenter = EmailPresenter(this, loader)
        presenter = emailPresenter
        logoutPresenter = ProfilePresenter(this, loader, ProfileRepository(PresenterFactory(session)))

        // Saving is handled by a NavigationClickListener built with this activity and the code 5.
        binding.saveButton.setOnClickListener(NavigationClickListener(this, 5))
        // When the extra is missing it counts as false, and the log-out button keeps whatever
        // visibility the layout gives it.
        if (intent.getBooleanExtra("key_settings_email_is_logout", false)) {
            binding.logoutButton.visibility = View.VISIBLE
            binding.logoutButton.setOnClickListener { logoutPresenter.logout() }
        }
        emailPresenter.loadEmail()
    }

    override fun showLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        showToast(message, 1)
    }

    override fun showEmailError(messageId: Int?) {
        // A null id clears the field's error, and any other id is shown as its string.
        binding.emailLayout.error = messageId?.let { getString(it) }
    }

    override fun setEmail(email: String?) {
        binding.emailInput.setText(email)
    }

    override fun showUnverified() {
        binding.status.text = getString(R.string.settings_email_unverified)
    }

    override fun showVerified() {
        binding.status.text = getString(R.string.settings_email_verified)
    }

    override fun showNoEmail() {
        binding.status.text = getString(R.string.settings_email_none)
    }

    override fun showEmailUpdated() {
        // After a save, the new address is shown as unverified.
        binding.status.text = getString(R.string.settings_email_unverified)
        showToast(getString(R.string.settings_email_saved), 1)
    }

    /**
     * This screen has no list, so the rows ProfileView can deliver are ignored.
     */
    override fun showItems(items: List<Map<String, Any>>) {}

    /** Logged out: Google is signed out too and the welcome screen starts afresh. */
    override fun showLoggedOut() {
        revokeGoogleAccess()
        // Clearing the task leaves no signed-in screen reachable with back.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Both presenters are released.
        presenter.onDestroy()
        logoutPresenter.onDestroy()
        super.onDestroy()
    }
}
