/*
 * Runs the name step of registration. The next button is enabled only while the name field holds
 * text, each edit clears any shown error, and the click goes to a PickerActionClickListener along
 * with the binding. A VerificationPresenter built for each view answers through showTitle, which
 * forwards the name to the navigator, and showMessage, which shows the error on the input layout.
 * The binding, listener and presenter all live from onViewCreated until onDestroyView.
 */
package app.register2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.auth.AuthManager
import app.contracts.StatusView
import app.contracts.ToastView
import app.device.DeviceInfoCollector
import app.dialog2.PickerActionClickListener
import app.presenter2.VerificationPresenter
import app.widget.ContextAwareView
import com.belnevel.R
import da.ActivityProfileEditModifyBinding
import da.AuthDependencies
import watcher.TextWatcherAdapter

class RegisterNameFragment : Fragment(R.layout.fragment_register_name), StatusView {

    var binding: ActivityProfileEditModifyBinding? = null

    var listener: RegisterNavigator? = null

    lateinit var presenter: ToastView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterNavigator) listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ActivityProfileEditModifyBinding.bind(view)
        this.binding = binding

        val authManager = buildAuthManager()
        presenter = VerificationPresenter(this, authManager)

        binding.nextButton.setOnClickListener(PickerActionClickListener(this, binding, 3))

        binding.nameEdittext.requestFocus()

        // Registers two watchers. One toggles the button and the other clears the error, so a
        // message from showMessage disappears as soon as the user edits the field.
        binding.nameEdittext.addTextChangedListener(nameWatcher)
        binding.nameEdittext.addTextChangedListener(TextWatcherAdapter(ClearNameErrorFunction(this)))
    }

    private fun buildAuthManager(): AuthManager {
        val context = requireContext()
        val contextProvider = ContextAwareView(context, 1)
        val deviceInfoProvider = DeviceInfoCollector(context)
        val dependencies = AuthDependencies(contextProvider, deviceInfoProvider)
        return AuthManager(dependencies)
    }

    override fun onDestroyView() {
        // The binding is cleared first, so the watchers and view callbacks stop touching views
        // that are being destroyed.
        binding = null
        listener = null
        presenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * Initialized when the fragment is constructed, so it exists before onViewCreated registers
     * it. It reads the live binding: empty text gives false and "Ann" gives true.
     */
    private val nameWatcher = TextWatcherAdapter {
        binding?.nextButton?.isEnabled = binding?.nameEdittext?.text.toString().isNotEmpty()
    }

    override fun showTitle(name: String) {
        // Forwards the name only when a RegisterNavigator was attached.
        listener?.openScreen(name)
    }

    override fun showMessage(message: String) {
        // Puts the error on the input layout, and ClearNameErrorFunction removes it on the next
        // edit.
        binding?.nameEditInput?.error = message
    }

    override fun setLoading(loading: Boolean) {
        binding?.nextButton?.setLoading(loading)
    }

    companion object {
        const val NO_VALUE = 0
    }
}
