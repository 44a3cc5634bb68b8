/*
 * Runs the gender step of the Google sign-up. onViewCreated checks that every required view is
 * present, keeps the next button and both radio groups in a RadioFormBinding, reads the account
 * arguments plus the birthday from the previous step, and creates a RegisterPresenter over a
 * SessionHolder. initView then stores each radio choice in selectedGender or selectedSearchGender
 * and hands the arguments to the submit listener. The presenter answers through StatusView:
 * showToast, setLoading on the button, and hideDialog, which tells the host the gender is
 * confirmed.
 */
package app.registration

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.belnevel.R
import com.belnevel.common.view.button.LoadingButton
import app.auth3.SessionHolder
import app.device.DeviceInfoCollector
import app.profile.edit.ProfileFormView
import app.profile.edit.StatusView
import app.register3.RegisterPresenter
import app.ui.base.ContextualView
import app.ui.binding.RadioFormBinding
import app.storage.SessionStorage

/**
 * Pantalla de género del registro con cuenta de Google
 * */

class RegisterGoogleGenderFragment : Fragment(R.layout.fragment_register_google_gender), StatusView {

    /**
     * Set in onAttach only when the host context implements RegisterGoogleListener; otherwise it
     * stays null and hideDialog reaches no host.
     */
    private var listener: RegisterGoogleListener? = null
    @JvmField val TAG = RegisterGoogleGenderFragment::class.java.simpleName

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds only the next button and the two radio groups. The progress bar and the four radio
     * buttons are checked in onViewCreated but not kept.
     */
    @JvmField var binding: RadioFormBinding? = null
    lateinit var presenter: ProfileFormView
    /**
     * Both stay null until a radio option is checked, and onDestroyView clears them again.
     */
    @JvmField var selectedGender: Int? = null
    @JvmField var selectedSearchGender: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // missingId follows each check, from the progress bar through to the search radio group,
        // so the final exception names the first view that failed.
        var missingId = R.id.register_google_age_progressbar_stage
        if ((l_2.D(view, R.id.register_google_age_progressbar_stage) as ProgressBar?) != null) {
            missingId = R.id.register_google_btn_next
            val nextButton = l_2.D(view, R.id.register_google_btn_next) as LoadingButton?
            if (nextButton != null) {
                missingId = R.id.register_google_gender_radiobutton_men
                if ((l_2.D(view, R.id.register_google_gender_radiobutton_men) as RadioButton?) != null) {
                    missingId = R.id.register_google_gender_radiobutton_men_search
                    if ((l_2.D(view, R.id.register_google_gender_radiobutton_men_search) as RadioButton?) != null) {
                        missingId = R.id.register_google_gender_radiobutton_women
                        if ((l_2.D(view, R.id.register_google_gender_radiobutton_women) as RadioButton?) != null) {
                            missingId = R.id.register_google_gender_radiobutton_women_search
                            if ((l_2.D(view, R.id.register_google_gender_radiobutton_women_search) as RadioButton?) != null) {
                                missingId = R.id.register_google_gender_radiogroup
                                val genderRadioGroup = l_2.D(view, R.id.register_google_gender_radiogroup) as RadioGroup?
                                if (genderRadioGroup != null) {
                                    missingId = R.id.register_google_gender_radiogroup_search
                                    val searchRadioGroup =
                                        l_2.D(view, R.id.register_google_gender_radiogroup_search) as RadioGroup?
                                    if (searchRadioGroup != null) {
                                        // la raíz del layout debe ser un ConstraintLayout
                                        view as ConstraintLayout
                                        binding = RadioFormBinding(nextButton, genderRadioGroup, searchRadioGroup)

                                        val tokenId = arguments?.getString("key_register_google_token_id")
                                            ?: throw IllegalArgumentException("token id not found")
                                        val idGoogle = arguments?.getString("key_register_google_user_id_google")
                                            ?: throw IllegalArgumentException("id google not found")
                                        val userName = arguments?.getString("key_register_google_user_name")
                                            ?: throw IllegalArgumentException("userName not found")
                                        val lastName = arguments?.getString("key_register_google_user_lastname", null)
                                        val email = arguments?.getString("key_register_google_user_email", null)
                                        val thumb = arguments?.getString("key_register_google_user_thumb", null)
                                        // Unlike the optional fields, birthday is required: a
                                        // missing value makes the cast to String throw, instead of
                                        // raising an IllegalArgumentException like the lines
                                        // above.
                                        val birthday = arguments?.getString("key_register_google_user_birthday") as String

                                        // requireContext throws if the fragment is not attached;
                                        // the same context feeds both ContextualView and
                                        // DeviceInfoCollector.
                                        val context = requireContext()
                                        // presenter is lateinit and must be assigned here, because
                                        // onDestroyView calls onDestroy on it unconditionally.
                                        presenter = RegisterPresenter(this, SessionHolder(SessionStorage(
                                                ContextualView(context, 1), DeviceInfoCollector(context))))
                                        initView(tokenId, idGoogle, userName, lastName, email, thumb, birthday)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a check above failed; getResourceName gives the readable name of the
        // stored ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Lets the presenter show or hide the button's loading state. It becomes a no-op once binding
     * is null.
     */
    override fun setLoading(state: Boolean) {
        binding?.submitButton?.setLoading(state)
    }

    internal fun initView(
        tokenId: String,
        idGoogle: String,
        userName: String,
        lastName: String?,
        email: String?,
        thumb: String?,
        birthday: String
    ) {
        // optionGroup's listener writes selectedGender and genderGroup's listener writes
        // selectedSearchGender. The lambdas only store the value they are given, so each field
        // holds the last choice made in its group.
        binding?.optionGroup?.setOnCheckedChangeListener(GenderCheckListener(this) { gender ->
            selectedGender = gender
        })

        binding?.genderGroup?.setOnCheckedChangeListener(GenderSearchCheckListener(this) { searchGender ->
            selectedSearchGender = searchGender
        })

        // The submit listener gets the arguments read in onViewCreated, birthday included. The
        // radio selections are not passed to it; they stay in the fragment's fields.
        binding?.submitButton?.setOnClickListener(
            SubmitClickListener(this, tokenId, idGoogle, userName, lastName, email, thumb, birthday)
        )
    }

    /**
     * Forwards to the host's onGenderConfirmed; with no attached listener the call does nothing.
     */
    override fun hideDialog() {
        listener?.onGenderConfirmed()
    }

    /**
     * Clears the selections and views before presenter.onDestroy, so a rebuilt view starts with no
     * choice made and no callback reaches the old views.
     */
    override fun onDestroyView() {
        selectedGender = null
        selectedSearchGender = null
        binding = null
        listener = null
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterGoogleListener) listener = context
    }
}
