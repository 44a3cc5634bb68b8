/*
 * Shows the delete-account question and a delete button, and leaves for the welcome screen once
 * the account is gone. The button's clicks go to a SheetClickListener built with this activity and
 * the code 6. The SettingsPresenter is given this activity as its SettingsView, so it can call
 * showLoading, showError and showAccountDeleted here. The presenter is released in onDestroy.
 */
package com.belnevel.settings.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.cache3.CacheProvider
import app.cache3.NotificationLoader
import app.dialog.SheetClickListener
import app.dialog2.applyStatusBarTheme
import app.dialog2.revokeGoogleAccess
import app.dialog2.showToast
import com.belnevel.R
import com.belnevel.main.view.MainActivity
import contract.SettingsView
import presenter2.SettingsPresenter
import settings.DeleteAccountPresenter
import store.ContextStore

/**
 * Deleting the account, after the reason was chosen in the settings menu
 * ("key_settings_delete_account_type"): the button deletes it and the welcome screen follows.
 */
class SettingsDeleteAccountActivity : AppCompatActivity(), SettingsView {

    /**
     * This is declared as DeleteAccountPresenter but assigned a SettingsPresenter in onCreate.
     */
    lateinit var presenter: DeleteAccountPresenter
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_delete_account)
        applyStatusBarTheme()
        setSupportActionBar(findViewById<Toolbar>(R.id.settings_delete_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings_delete_account)
        progress = findViewById(R.id.settings_delete_progress)
        // The presenter is set before the button gets its listener, so it exists before any tap
        // can arrive.
        presenter = SettingsPresenter(this, NotificationLoader(CacheProvider(ContextStore(this, 0))))
        findViewById<TextView>(R.id.settings_delete_text).text = getString(R.string.settings_delete_question)
        findViewById<Button>(R.id.settings_delete_button).setOnClickListener(SheetClickListener(this, 6))
    }

    override fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        showToast(message, 1)
    }

    /** The account is gone: Google is signed out too and the welcome screen starts afresh. */
    override fun showAccountDeleted() {
        revokeGoogleAccess()
        // Clearing the task means back cannot return to screens of the deleted account.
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
        // The presenter is released before super.onDestroy.
        presenter.onDestroy()
        super.onDestroy()
    }
}
