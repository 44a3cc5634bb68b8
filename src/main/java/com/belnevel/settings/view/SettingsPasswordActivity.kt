/*
 * Screen for changing the account password, where three text fields feed a presenter through one
 * button and the presenter answers through the view callbacks below. onCreate builds the view
 * binding first, then the presenter, then hooks every field to one shared watcher that gates the
 * button. Field errors from the presenter appear on the matching input layout and are cleared by a
 * delayed post. On success the fields are emptied and the screen closes.
 */
package com.belnevel.settings.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.ActionClickListener2
import app.dialog2.applyStatusBarTheme
import app.dialog2.showToast
import app.ui.binding.ActivitySettingsPasswordBinding
import com.belnevel.R
import app.cache3.CacheProvider
import app.cache3.NotificationLoader
import settings.ChangePasswordPresenter
import contract.PasswordView as ChangePasswordView
import presenter2.PasswordPresenter
import store.ContextStore
import util.ResponseUtil
import watcher.TextWatcherAdapter

class SettingsPasswordActivity : AppCompatActivity(), ChangePasswordView {

    private lateinit var binding: ActivitySettingsPasswordBinding

    /**
     * Built in onCreate with this activity as its view, so it must not be read before onCreate has
     * run.
     */
    lateinit var presenter: ChangePasswordPresenter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = ActivitySettingsPasswordBinding.inflate(this.layoutInflater)

        setContentView(binding.root)

        applyStatusBarTheme()

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.change_password)
        }

        presenter = PasswordPresenter(
            this, NotificationLoader(CacheProvider(ContextStore(this, 0))))

        binding.apply {
            // Property initializers run before onCreate, so textWatcher already exists here even
            // though it is declared below; its lambda reads binding only on later text changes,
            // after binding is set.
            newPasswordEdit.addTextChangedListener(textWatcher)
            oldPasswordEdit.addTextChangedListener(textWatcher)
            repeatPasswordEdit.addTextChangedListener(textWatcher)
            button.setOnClickListener(ActionClickListener2(this@SettingsPasswordActivity, this, 4))
        }
    }

    // The button is enabled only when all three password fields are filled in
    private val textWatcher = TextWatcherAdapter {
        binding.button.isEnabled =
            ResponseUtil.textLength(binding.oldPasswordEdit) > 0 &&
                    ResponseUtil.textLength(binding.newPasswordEdit) > 0
                    && ResponseUtil.textLength(binding.repeatPasswordEdit) > 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and just closes the
            // screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showError(message: String) {
       showToast(message, 1)
    }

    override fun showLoading(isLoading: Boolean) {
        binding.button.setLoading(isLoading)
    }

    override fun showOldPasswordError(messageId: Int?) {
        // A null id sets the error to null, so the same call both shows and clears the message;
        // the delayed clear is posted either way.
        binding.oldPasswordLayout.error = messageId?.let {
            getString(it)
        }
        // Clear the error after five seconds
        binding.oldPasswordLayout.postDelayed({
            // The view's handler runs this on the UI thread, so no thread switch is needed.
            binding.oldPasswordLayout.error = null
        }, 5_000L)
    }

    override fun showNewPasswordError(messageId: Int?) {
        binding.newPasswordLayout.error = messageId?.let {
            getString(it)
        }
        // Clear the error after five seconds
        binding.newPasswordLayout.postDelayed({
            binding.newPasswordLayout.error = null
        }, 5_000L)
    }

    override fun showConfirmError(messageId: Int?) {
        binding.repeatPasswordLayout.error = messageId?.let {
            getString(it)
        }
        // Clear the error after five seconds
        binding.repeatPasswordLayout.postDelayed({
            binding.repeatPasswordLayout.error = null
        }, 5_000L)
    }

    override fun showPasswordChanged() {
        val text = getString(R.string.password_successfully_updated)
        showToast(text, 1)

        // Emptying the fields fires the watcher, which disables the button before the activity
        // finishes.
        binding.oldPasswordEdit.setText(null)
        binding.newPasswordEdit.setText(null)
        binding.repeatPasswordEdit.setText(null)

        finish()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
