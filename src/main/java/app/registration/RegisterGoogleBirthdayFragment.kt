/*
 * Runs the birthday step of the Google sign-up. onViewCreated checks that the age input, progress
 * bar, next button and input layout exist, builds an InputBinding, reads the account arguments and
 * creates a BirthdayPresenter, then initView wires the age watcher and the submit listener. The
 * presenter answers through ProfileDisplayView: showPage sets or clears the field error, and
 * showProfile forwards the collected data, now with a birthday, to the host.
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
import app.profile.edit.ProfileDisplayView
import app.profile.edit.ProfileUpdateView
import app.register3.BirthdayPresenter
import app.ui.binding.InputBinding
import watcher.TextWatcherAdapter

class RegisterGoogleBirthdayFragment : Fragment(R.layout.fragment_register_google_birthday), ProfileDisplayView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onAttach only when the host context implements RegisterGoogleListener; otherwise it
     * stays null and showProfile forwards nothing.
     */
    private var listener: RegisterGoogleListener? = null
    /**
     * Nulled in onDestroyView, and every access goes through safe calls, so watcher or presenter
     * callbacks arriving afterwards do nothing.
     */
    @JvmField var binding: InputBinding? = null
    lateinit var presenter: ProfileUpdateView

    private val ageWatcher = TextWatcherAdapter {
        // Con dos o más cifras se rechazan edades menores de 18
        if (binding?.input?.text.toString().length > 1) {
            // toIntOrNull yields null for text that is not a whole number, which skips the check.
            // For "17" the length is 2 and age is 17, so the error text is set and the return
            // skips the button update below.
            val age = binding?.input?.text.toString().toIntOrNull()
            if (age != null && age < 18) {
                showPage(R.string.cannot_be_under_18_years_old)
                return@TextWatcherAdapter
            }
        }
        // Reached for one-digit entries or ages of 18 and over. It clears the error, then enables
        // the button whenever the field holds any text; for example, "25" enables it.
        showPage(null)
        binding?.submitButton?.isEnabled = binding?.input?.text.toString().isNotEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // missingId moves to each ID just before its check, so the exception at the end names the
        // first view whose check failed.
        var missingId = R.id.register_google_age_datepicker
        val ageInput = l_2.D(view, R.id.register_google_age_datepicker) as TextInputEditText?
        if (ageInput != null) {
            missingId = R.id.register_google_age_progressbar_stage
            if ((l_2.D(view, R.id.register_google_age_progressbar_stage) as ProgressBar?) != null) {
                missingId = R.id.register_google_btn_next
                val nextButton = l_2.D(view, R.id.register_google_btn_next) as LoadingButton?
                if (nextButton != null) {
                    missingId = R.id.register_google_edit_age_input
                    val ageInputLayout = l_2.D(view, R.id.register_google_edit_age_input) as TextInputLayout?
                    if (ageInputLayout != null) {
                        // la raíz del layout debe ser un ConstraintLayout
                        view as ConstraintLayout
                        binding = InputBinding(ageInput, nextButton, ageInputLayout)

                        // tokenId, idGoogle and userName are required and throw
                        // IllegalArgumentException when absent, while lastName, email and thumb
                        // may be null.
                        val tokenId = arguments?.getString("key_register_google_token_id")
                            ?: throw IllegalArgumentException("token id not found")
                        val idGoogle = arguments?.getString("key_register_google_user_id_google")
                            ?: throw IllegalArgumentException("id google not found")
                        val userName = arguments?.getString("key_register_google_user_name")
                            ?: throw IllegalArgumentException("userName not found")
                        val lastName = arguments?.getString("key_register_google_user_lastname", null)
                        val email = arguments?.getString("key_register_google_user_email", null)
                        val thumb = arguments?.getString("key_register_google_user_thumb", null)

                        // presenter is lateinit, so it must be set here before onDestroyView calls onDestroy
                        // on it.
                        presenter = BirthdayPresenter(this)
                        initView(tokenId, idGoogle, userName, lastName, email, thumb)
                        return
                    }
                }
            }
        }
        // Only reached when a check above failed; getResourceName turns the stored ID into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun initView(
        tokenId: String?,
        idGoogle: String?,
        userName: String?,
        lastName: String?,
        email: String?,
        thumb: String?
    ) {
        binding?.input?.addTextChangedListener(ageWatcher)
        binding?.input?.requestFocus()

        binding?.submitButton?.setOnClickListener(
            BirthdayClickListener(this, tokenId, idGoogle, userName, lastName, email, thumb)
        )
    }

    /**
     * binding and listener are cleared before presenter.onDestroy, so any callback the presenter
     * makes while stopping hits null references and has no effect.
     */
    override fun onDestroyView() {
        binding = null
        listener = null
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterGoogleListener) {
            listener = context
        }
    }

    override fun showProfile(
        tokenId: String?,
        idGoogle: String?,
        userName: String?,
        lastName: String?,
        email: String?,
        thumb: String?,
        birthday: String?
    ) {
        listener?.onRegistrationDataReady(tokenId, idGoogle, userName, lastName, email, thumb, birthday)
    }

    /**
     * page is a string resource ID; null clears the layout's error, and any other value shows the
     * resolved text.
     */
    override fun showPage(page: Int?) {
        binding?.inputLayout?.setError(page?.let { getString(it) })
    }

}
