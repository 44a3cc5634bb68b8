/*
 * Hosts a password-recovery form. onCreate inflates the layout, requires six child views and wraps
 * them with the root in a FormBinding, then sets up the toolbar and builds a SignupPresenter over
 * an AuthFactory and AuthComponent chain. Text watchers keep the submit button enabled only while
 * both inputs hold text, and they clear each field's error as the user types. The RegisterView
 * overrides update the screen: setLoading toggles the button, showError, onAgeSelected and
 * onGenderSelected set or clear field errors, and onSuccess shows a closing dialog. All of them
 * read the lateinit binding, so none may run before onCreate has assigned it.
 */
package com.belnevel.login.email.view

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.l_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belnevel.R
import com.belnevel.common.view.button.LoadingButton
import app.view2.DialogView
import app.view2.RegisterView
import app.ui.binding.FormBinding
import app.dialog2.applyStatusBarTheme
import app.dialog2.hideKeyboard
import app.dialog2.showConfirmDialog
import androidx.appcompat.app.AppCompatActivity
import ui.listener.ActionClickListener
import app.login3.SignupPresenter
import app.auth2.AuthComponent
import app.auth2.AuthFactory
import app.auth.session.ContextualView
import util.ResponseUtil
import watcher.TextWatcherAdapter

class LoginRecoverActivity
    : AppCompatActivity(), RegisterView {

    // region [access]

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // endregion [access]

    //region [constructor]

    lateinit var binding: FormBinding

    // Assigned only once onCreate has bound every view, so nothing uses it before then.
    lateinit var presenter: DialogView

    // endregion [constructor]

    // region [override_fun]

    override fun onCreate(
        savedInstanceGroup: Bundle?
    ) {
        super.onCreate(savedInstanceGroup)
        // Inflated with no parent and not attached, so the root only joins the window through
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_login_recover, null, false)
        // Each required child view is looked up in order; the first missing one is reported
        val submitButton = l_2.D(view, R.id.login_recover_btn_enter) as LoadingButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_recover_btn_enter)
            )
        val emailEdit = l_2.D(view, R.id.login_recover_edit_email) as TextInputEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_recover_edit_email)
            )
        val passwordEdit = l_2.D(view, R.id.login_recover_edit_password) as TextInputEditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_recover_edit_password)
            )
        val emailInputLayout = l_2.D(view, R.id.login_recover_email_input) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_recover_email_input)
            )
        val passwordInputLayout = l_2.D(view, R.id.login_recover_password_input) as TextInputLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_recover_password_input)
            )
        val toolbar = l_2.D(view, R.id.login_recover_toolbar) as MaterialToolbar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_recover_toolbar)
            )
        // The root is cast to LinearLayout, so a layout whose root is any other view type throws
        // ClassCastException here.
        binding = FormBinding(
            view as LinearLayout,
            submitButton,
            emailEdit,
            passwordEdit,
            emailInputLayout,
            passwordInputLayout,
            toolbar
        )
        setContentView(binding.root)
        applyStatusBarTheme()
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        // The Up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes the
        // activity.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()
        actionBar?.title = this.getString(R.string.recover_password)
        val contextualView = ContextualView(this, 0)
        val factory = AuthFactory(
            contextualView, 0
        )
        val component = AuthComponent(factory)
        // The presenter receives this activity and the component, and it is built only after
        // binding exists, because every override it could reach reads binding.
        presenter = SignupPresenter(this, component)
        binding.submitButton.setOnClickListener(
            ActionClickListener(
                this, 5
            )
        )
        // Both inputs share the one textWatcher, so an edit in either field re-checks the button
        // against both lengths.
        binding.nameInput.addTextChangedListener(textWatcher)
        binding.emailInput.addTextChangedListener(textWatcher)
        // A second watcher on the same field clears its error on each edit, because
        // onAgeSelected(null) sets nameLayout's error to null.
        binding.nameInput.addTextChangedListener(
            TextWatcherAdapter {
                onAgeSelected(null)
            }
        )
        binding.nameInput.requestFocus()
        // Together with the requestFocus call above, this asks for the soft keyboard to be shown
        // when the window gains focus.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        binding.emailInput.addTextChangedListener(
            TextWatcherAdapter {
                onGenderSelected(null)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // Only the home item is handled here; every other item goes to super.
        return if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        } else super.onOptionsItemSelected(item)
    }

    override fun onSuccess() {
        hideKeyboard()
        val title = this.getString(R.string.email_sent)
        val text = this.getString(
            R.string.click_the_link_in_the_email_we_sent_you_to_confirm_your_new_password_if_you_have_not_received_the_email_within_the_next_10_minutes_check_your_spam_folder_and_make_sure_you_have_entered_the_correct_email_address
        )
        val btnPrimary = this.getString(
            android.R.string.ok
        )
        // The dialog is not cancelable and offers only the OK label. Its callback finishes the
        // activity on either a positive or a negative answer, and it throws if both flags are
        // false.
        showConfirmDialog(title, text, false, btnPrimary, null) { positive, negative ->
            if (positive) {
                this.finish()
            } else if (negative) {
                this.finish()
            } else throw RuntimeException(
                "event not found"
            )
        }
    }

    override fun setLoading(
        loading: Boolean
    ) {
        // The busy state is forwarded to the LoadingButton; the form fields are left as they are.
        binding.submitButton.setLoading(loading)
    }

    override fun showError(error: String) {
        // Server and presenter errors are shown under nameLayout, the same layout that
        // onAgeSelected writes and the nameInput watcher clears.
        binding.nameLayout.setError(error)
    }

    override fun onGenderSelected(
        stringId: Int?
    ) {
        // A non-null id is resolved with getString and shown under emailLayout; null clears the
        // error, which the emailInput watcher does on every edit.
        stringId?.let {
            binding.emailLayout.setError(this.getString(it))
        } ?: run {
            binding.emailLayout.setError(null)
        }
    }

    override fun onAgeSelected(
        stringId: Int?
    ) {
        // Works like onGenderSelected but targets nameLayout; for example, an id set here stays
        // until the next edit of nameInput calls this with null.
        stringId?.let {
            binding.nameLayout.setError(this.getString(it))
        } ?: run {
            binding.nameLayout.setError(null)
        }
    }

    // endregion [override_fun]

    //region [functions]

    // Enables the submit button only while both fields hold text
    private val textWatcher = TextWatcherAdapter {
        // Property initializers run at construction, so this watcher exists before onCreate, and
        // binding is only read once text changes. For example, name "a" with an empty email gives
        // 1 > 0 but 0 > 0 is false, so the button stays disabled.
        binding.submitButton.isEnabled = ResponseUtil.textLength(binding.nameInput) > 0
                && ResponseUtil.textLength(binding.emailInput) > 0
    }

    // endregion [functions]
}
