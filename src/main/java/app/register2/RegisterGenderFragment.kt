/*
 * Runs the gender step of registration. It reads the name and birthday from the fragment
 * arguments, wires two radio groups and the next button to listeners, and builds a
 * PurchasePresenter that reports back through the ActionView methods. The presenter, binding,
 * listener and both stored selections are set up in onViewCreated and dropped in onDestroyView.
 * After that, callbacks find null fields and do nothing.
 */
package app.register2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.auth.AuthManager
import app.callbacks3.GenderBinding
import app.contracts.ActionView
import app.contracts.ReportView
import app.device.DeviceInfoCollector
import app.presenter2.PurchasePresenter
import app.widget.ContextAwareView
import com.google.firebase.auth.FirebaseAuth
import com.belnevel.R
import da.AuthDependencies

class RegisterGenderFragment : Fragment(R.layout.fragment_register_gender), ActionView {

    var binding: GenderBinding? = null

    private val tag = RegisterGenderFragment::class.java.simpleName

    var listener: RegisterNavigator? = null

    lateinit var presenter: ReportView

    /**
     * Reset to null in onDestroyView, so a recreated view starts with no stored value.
     */
    var gender: Int? = null

    var pendingGender: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host is not a RegisterNavigator, so the later goBack call does
        // nothing.
        if (context is RegisterNavigator) listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = GenderBinding.bind(view)
        this.binding = binding

        // Missing arguments fail fast with IllegalArgumentException before any listener is wired.
        // The birthday string is held as age and passed unchanged to the next-button listener.
        val name = arguments?.getString("key_name") ?: throw IllegalArgumentException("name not found")
        val age = arguments?.getString("key_birthday") ?: throw IllegalArgumentException("birthday not found")

        val authManager = buildAuthManager()
        // The presenter is lateinit: it is assigned here and read by showItem and onDestroyView.
        presenter = PurchasePresenter(this, authManager)

        binding.firstRadiogroup.setOnCheckedChangeListener(RegisterGenderListener(this, SetFirstIntAction(this)))
        binding.secondRadiogroup.setOnCheckedChangeListener(SearchGenderListener(this, SetSecondIntAction(this)))

        binding.nextButton.setOnClickListener(BirthdayClickListener(this, name, age))
    }

    /**
     * Builds a new AuthManager for each view. requireContext throws if the fragment is not
     * attached.
     */
    private fun buildAuthManager(): AuthManager {
        val context = requireContext()
        val contextProvider = ContextAwareView(context, 1)
        val deviceInfoProvider = DeviceInfoCollector(context)
        val dependencies = AuthDependencies(contextProvider, deviceInfoProvider)
        return AuthManager(dependencies)
    }

    override fun onDestroyView() {
        gender = null
        pendingGender = null
        binding = null
        listener = null
        // Runs after the fields are cleared, so anything the presenter triggers during teardown
        // sees a null binding and listener.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun showItem(name: String, birthday: String, i: Int, j: Int, k: String?) {
        // Passes all five values to the presenter unchanged and in the same order.
        presenter.showDetails(
            name,
            birthday,
            i,
            j,
            k
        )
    }

    override fun hideLoading() {
        // Remove the signed-in account before navigating back
        FirebaseAuth.getInstance().currentUser?.delete()
        listener?.goBack()
    }

    override fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun setLoading(loading: Boolean) {
        // Does nothing once onDestroyView has cleared the binding.
        binding?.nextButton?.setLoading(loading)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
