/*
 * Collects the user's age at a registration step. onViewCreated requires four views, builds the
 * binding from them and reads "key_name" from the arguments. It then creates a BirthdayPresenter
 * and wires a text watcher and a continue click listener. The watcher reports an under-18 error
 * through onCount and enables the next button for non-empty text. Errors from onResult go to the
 * host navigator. onDestroyView releases binding and navigator and tells the presenter to stop.
 */
package app.register2

import androidx.activity.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.contracts.NoticeView
import app.contracts.ResultListener
import app.presenter2.BirthdayPresenter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belnevel.R
import com.belnevel.common.view.button.LoadingButton
import ui2.ContinueClickListener
import ads.core.bh1
import watcher.TextWatcherAdapter

class RegisterBirthdayFragment :
    Fragment(R.layout.fragment_register_birthday),
    ResultListener {

    @JvmField var binding: bh1? = null
    private var navigator: RegisterNavigator? = null
    lateinit var presenter: NoticeView

    /**
     * Runs on each text change, and the text is parsed only from two characters on. For "17" the
     * value is below 18, so the under-18 error is set and the watcher returns before touching the
     * next button, leaving it as it was.
     */
    private val ageWatcher: TextWatcherAdapter = TextWatcherAdapter { _ ->
        val isLengthMoreThanOne = ((binding?.b as TextInputEditText?)?.text.toString()).length > 1
        if (isLengthMoreThanOne) {
            // toIntOrNull gives null for non-digit text or values beyond the Int
            // range.
            val value =
                (binding?.b as TextInputEditText?)?.text.toString().toIntOrNull()
            // A null from parsing, as with "1a", skips the age check. The error is then cleared
            // and the button follows whether the text is empty.
            if (value != null && value < 18) {
                onCount(R.string.cannot_be_under_18_years_old)
                return@TextWatcherAdapter
            }
        }
        // Reached for one-character text, non-numeric text or ages of 18 and over. For "25" the
        // error clears and the button is enabled; for empty text the button is disabled.
        onCount(null)
        (binding?.d as LoadingButton?)?.isEnabled =
            ((binding?.b as TextInputEditText?)?.text.toString()).isNotEmpty()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // navigator stays null when the host does not implement RegisterNavigator, and onResult
        // then shows nothing.
        if (context is RegisterNavigator) {
            navigator = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each view is looked up in turn; the id of the first one missing is reported.
        var missingId = R.id.register_age_datepicker
        val ageDatepicker = l_2.D(view, R.id.register_age_datepicker) as TextInputEditText?
        if (ageDatepicker != null) {
            missingId = R.id.register_age_progressbar_stage
            val progressBar = l_2.D(view, R.id.register_age_progressbar_stage) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.register_btn_next
                val nextButton = l_2.D(view, R.id.register_btn_next) as LoadingButton?
                if (nextButton != null) {
                    missingId = R.id.register_edit_age_input
                    val ageInputLayout = l_2.D(view, R.id.register_edit_age_input) as TextInputLayout?
                    if (ageInputLayout != null) {
                        binding = bh1(view as ConstraintLayout, ageDatepicker, progressBar, nextButton, ageInputLayout)
                        // Reached only once all four views exist. A missing "key_name" argument
                        // throws IllegalArgumentException after binding has already been set.
                        val name = arguments?.getString("key_name")
                            ?: throw IllegalArgumentException("name not found")
                        // presenter is lateinit and assigned only here, so onDestroyView depends
                        // on this line having run.
                        presenter = BirthdayPresenter(this)

                        (binding?.b as TextInputEditText?)?.apply {
                            addTextChangedListener(ageWatcher)
                            requestFocus()
                        }
                        // Together with requestFocus above, this asks for the soft keyboard to be
                        // visible when the screen opens.
                        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                        (binding?.d as LoadingButton?)?.setOnClickListener(
                            ContinueClickListener(
                                this,
                                name,
                                4
                            )
                        )
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the id of the first
        // absent view, which names it in the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResult(
        title: String,
        error: String
    ) {
        navigator?.showError(title, error)
    }

    /**
     * A null code clears the TextInputLayout error. A string resource id is resolved with
     * getString and shown.
     */
    override fun onCount(errorCode: Int?) {
        (binding?.e as TextInputLayout?)?.error = errorCode?.let {
            getString(it)
        }
    }

    /**
     * Clearing binding and navigator keeps the fragment from holding views or the host after its
     * view is gone. presenter.onDestroy runs before the superclass call.
     */
    override fun onDestroyView() {
        binding = null
        navigator = null
        presenter.onDestroy()
        super.onDestroyView()
    }

    companion object {
            const val DEFAULT_STAGE = 0
    }
}
