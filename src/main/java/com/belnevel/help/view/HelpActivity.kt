/*
 * Support screen. onCreate builds the binding and a HelpPresenter over a HelpRepository, and hands
 * the send button's clicks to an ActionClickListener. The public methods are callbacks that show
 * the field error, the button's loading state, a failure toast or the sent confirmation.
 */
package com.belnevel.help.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ActionClickListener
import app.dialog2.applyStatusBarTheme
import app.dialog2.showToast
import app.help.HelpRepository
import app.ui.binding.HelpBinding
import com.belnevel.R
import store.ContextStore
import support.HelpPresenter

/** Contact support (from the settings menu and the coin store): the message is sent to help/save. */
class HelpActivity : AppCompatActivity() {

    /**
     * Set in onCreate; the callbacks use binding, and onDestroy uses presenter.
     */
    lateinit var binding: HelpBinding
    lateinit var presenter: HelpPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarTheme()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings_help)
        presenter = HelpPresenter(this, HelpRepository(ContextStore(this, 0)))
        binding.sendButton.setEnabled(true)
        binding.sendButton.setOnClickListener(ActionClickListener(this, 4))
    }

    fun showMessageError(messageId: Int?) {
        // A null id sets the error to null; any other id is resolved as a string resource.
        binding.messageLayout.error = messageId?.let { getString(it) }
    }

    fun showLoading(loading: Boolean) {
        binding.sendButton.setLoading(loading)
    }

    fun showError(message: String) {
        showToast(message, 1)
    }

    /** Sent: the user is told and the screen closes. */
    fun showSent() {
        // The toast is shown before finish, so it stays on screen after the activity closes.
        showToast(getString(R.string.help_message_sent), 1)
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
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }
}
