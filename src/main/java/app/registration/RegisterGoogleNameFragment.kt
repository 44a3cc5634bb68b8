/*
 * Runs the name step of the Google sign-up. onViewCreated checks that the next button, name input,
 * input layout and progress bar exist, packs them with the root into a PresenterFactory binding,
 * reads the account arguments and creates a SignUpPresenter over an AuthManager. initView then
 * prefills the name and wires the watchers and the submit listener. The presenter answers through
 * FormActionsView: setEnabled drives the button's loading state, showError sets the field error,
 * and submitForm passes the confirmed data to the host.
 */
package app.registration

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belnevel.R
import com.belnevel.common.view.button.LoadingButton
import da.AuthDependencies
import app.auth.AuthManager
import app.device.DeviceInfoCollector
import app.profile.edit.ContactFormView
import app.profile.edit.FormActionsView
import app.register3.SignUpPresenter
import app.ui.binding.PresenterFactory
import app.widget.ContextAwareView
import watcher.TextWatcherAdapter

class RegisterGoogleNameFragment : Fragment(R.layout.fragment_register_google_name), FormActionsView {

    /**
     * Assigned in onAttach only when the host implements RegisterGoogleListener; otherwise
     * submitForm forwards nothing.
     */
    private var listener: RegisterGoogleListener? = null
    /**
     * Its useCase, scheduler and logger members are cast to LoadingButton, TextInputEditText and
     * TextInputLayout at each use. The casts are nullable, so once onDestroyView clears binding
     * every use is skipped.
     */
    @JvmField var binding: PresenterFactory? = null
    lateinit var presenter: ContactFormView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Enables the button whenever the field holds any text. For example, typing "Al" enables it
     * and clearing the field disables it.
     */
    private val nameWatcher = TextWatcherAdapter {
        (binding?.useCase as LoadingButton?)?.isEnabled =
            (binding?.scheduler as TextInputEditText?)?.text.toString().isNotEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // missingId tracks the view being checked, so the exception names the first one that
        // failed.
        var missingId = R.id.register_google_btn_next
        val nextButton = l_2.D(view, R.id.register_google_btn_next) as LoadingButton?
        if (nextButton != null) {
            missingId = R.id.register_google_edit_name
            val nameInput = l_2.D(view, R.id.register_google_edit_name) as TextInputEditText?
            if (nameInput != null) {
                missingId = R.id.register_google_edit_name_input
                val nameInputLayout = l_2.D(view, R.id.register_google_edit_name_input) as TextInputLayout?
                if (nameInputLayout != null) {
                    missingId = R.id.register_google_name_progressbar_stage
                    val progressBar = l_2.D(view, R.id.register_google_name_progressbar_stage) as ProgressBar?
                    if (progressBar != null) {
                        // The cast throws ClassCastException if the layout root is not a
                        // ConstraintLayout.
                        val root = view as ConstraintLayout
                        binding = PresenterFactory(root, nextButton, nameInput, nameInputLayout, progressBar)

                        // tokenId, userIdGoogle and userName are required and throw
                        // IllegalArgumentException when absent; the other three may be null.
                        val tokenId = arguments?.getString("key_register_google_token_id")
                            ?: throw IllegalArgumentException("tokenId not found")
                        val userIdGoogle = arguments?.getString("key_register_google_user_id_google")
                            ?: throw IllegalArgumentException("userIdGoogle not found")
                        val userName = arguments?.getString("key_register_google_user_name")
                            ?: throw IllegalArgumentException("userName not found")
                        val lastName = arguments?.getString("key_register_google_user_lastname", null)
                        val email = arguments?.getString("key_register_google_user_email", null)
                        val thumb = arguments?.getString("key_register_google_user_thumb", null)

                        val context = requireContext()
                        presenter = SignUpPresenter(this, AuthManager(AuthDependencies(
                                ContextAwareView(context, 1), DeviceInfoCollector(context))))
                        initView(tokenId, userIdGoogle, userName, lastName, email, thumb)
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun initView(
        tokenId: String,
        userIdGoogle: String,
        userName: String,
        lastName: String?,
        email: String?,
        thumb: String?
    ) {
        // A prefilled name of three or more characters enables the button at once, while "Al"
        // leaves it as the layout defines it. The text is set before the two watchers are added,
        // so prefilling triggers neither nameWatcher nor the error-clearing watcher.
        if (userName.length >= 3) (binding?.useCase as LoadingButton?)?.isEnabled = true
        (binding?.scheduler as TextInputEditText?)?.setText(userName)
        (binding?.scheduler as TextInputEditText?)?.requestFocus()
        (binding?.useCase as LoadingButton?)?.setOnClickListener(
            TextSubmitClickListener(this, tokenId, userIdGoogle, lastName, email, thumb)
        )
        (binding?.scheduler as TextInputEditText?)?.addTextChangedListener(nameWatcher)
        (binding?.scheduler as TextInputEditText?)?.addTextChangedListener(TextWatcherAdapter {
            (binding?.logger as TextInputLayout?)?.setError(null)
        })
    }

    /**
     * binding and listener are cleared before presenter.onDestroy, so presenter callbacks during
     * shutdown touch no views and reach no host.
     */
    override fun onDestroyView() {
        binding = null
        listener = null
        presenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * The presenter's flag goes to setLoading on the button, not to isEnabled.
     */
    override fun setEnabled(state: Boolean) {
        (binding?.useCase as LoadingButton?)?.setLoading(state)
    }

    override fun showError(errorMessage: String) {
        (binding?.logger as TextInputLayout?)?.setError(errorMessage)
    }

    override fun submitForm(
        tokenId: String,
        userGoogleId: String,
        userName: String,
        lastName: String?,
        email: String?,
        thumb: String?
    ) {
        // userGoogleId is passed on as the listener's userIdGoogle. The call is dropped when no
        // host listener is attached.
        listener?.onNameConfirmed(tokenId, userGoogleId, userName, lastName, email, thumb)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterGoogleListener) listener = context
    }
}
