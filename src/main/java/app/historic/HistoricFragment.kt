package app.historic

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.historic2.HistoricAdapter
import app.cache2.ListCache
import app.callbacks.ResultCallback
import app.calls.CallCoinsRepository
import app.call3.CallPresenter
import app.camera2.DispatchHandler
import app.helper.ContextWrapperHelper
import app.dialog.ActivityClickListener
import app.dialog.CoinDialog
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.dialog2.startVideoCall
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.permission.AudioCameraPermissionHelper
import app.ui.binding.ContentListBinding
import app.user.RepositoryFactory
import app.user.UserUpdateService
import app.view.contract.HistoryView
import app.view.contract.LoginView
import com.belnevel.R
import com.belnevel.common.model.AgoraIo
import com.belnevel.common.model.Call
import com.belnevel.common.model.CallConfig
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Historic
import com.belnevel.common.model.Story
import com.belnevel.common.model.User
import com.belnevel.store.coin.view.CoinActivity
import utils.NetworkUtils

class HistoricFragment : BaseFragment<ContentListBinding?, LoginView?>(
    R.layout.fragment_historic,
    HistoricBindingFunction
), HistoryView, HistoricAdapter.OnItemRemovedListener, HistoricAdapter.ThumbGate {

    /**
     * When true, the next showHistory clears the list before adding, then resets itself.
     */
    var shouldReset = false
    lateinit var adapter: HistoricAdapter
    lateinit var historicScrollListener: ScrollPaginationListener
    lateinit var paymentHelper: AudioCameraPermissionHelper
    lateinit var purchaseLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var presenter: LoginView
    private var coinDialog: CoinDialog? = null

    /**
     * Sets up the list, its listeners and the result launcher, then loads the history.
     */
    override fun setupViews() {
        // The adapter must exist before the scroll listener, which holds it.
        adapter = HistoricAdapter(ProfileNavigationAction(this))
        val layoutManager = LinearLayoutManager(requireContext())
        historicScrollListener = ScrollPaginationListener(layoutManager, adapter)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.addOnScrollListener(historicScrollListener)
        binding?.recyclerView?.adapter = adapter
        // Both callbacks are detached again in F1.
        adapter.listener = this
        adapter.thumbGate = this
        if (binding?.refreshLayout != null) {
            activity
        }
        binding?.actionButton?.setOnClickListener(ActivityClickListener(this, 2))
        loadHistory(false, null)
        binding?.refreshLayout?.setOnRefreshListener(DispatchHandler(this, 7))
        paymentHelper = AudioCameraPermissionHelper(requireActivity(), requireContext())
        purchaseLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ResultCallback(this, 5))
    }

    /**
     * clean and id go to the presenter unchanged. Offline, the dialog's retry reloads from the
     * start and finish closes the activity.
     */
    fun loadHistory(clean: Boolean?, id: String?) {
        // Checks if the network connection is available.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            providePresenter().showStatus(clean, id)
        } else {
            activity?.showNoInternetDialog(HistoricEventHandler(this))
        }
    }

    /**
     * Detaches the adapter callbacks.
     */
    override fun F1() {
        // The callbacks are cleared before super.F1 so the adapter cannot call back into a
        // torn-down fragment.
        adapter.thumbGate = null
        adapter.listener = null
        super.F1()
    }

    /**
     * Show the list of [Historic].
     *
     * @param historics The list of [Historic].
     */
    override fun showHistory(historics: List<Historic>) {
        binding?.contentLayout?.visibility = View.GONE
        // A pending reset replaces the old items with this page instead of appending to them.
        if (shouldReset) {
            adapter.clearHistorics()
            shouldReset = false
        }
        adapter.addHistorics(historics)
    }

    /**
     * Notifies the [SwipeRefreshLayout] to start or stop a progress bar.
     *
     * @param loading True if loading, false otherwise.
     */
    override fun setLoading(loading: Boolean) {
        binding?.refreshLayout?.isRefreshing = loading
    }

    /**
     * Show an error message.
     *
     * @param message The error message.
     */
    override fun showError(message: String) {
        activity?.showToast(message, Toast.LENGTH_LONG)
    }

    /**
     * Clears the list and shows the empty view.
     */
    override fun refresh() {
        adapter.clearHistorics()
        binding?.contentLayout?.visibility = View.VISIBLE
    }

    /**
     * Loads the next page once [position] reaches the presenter's limit.
     */
    override fun onItemRemoved(position: Int) {
        // Loading starts only at or past the page limit. With a limit of 20, positions 0 to 19
        // load nothing. An empty list loads with a null offset.
        if (position >= providePresenter().getStatus()) {
            binding?.refreshLayout?.isRefreshing = true
            var idOffset: String? = null
            val items = adapter.historics
            if (items.size > 0) {
                // The offset comes from the item chosen by yo.i_2.a0. A null result also leaves
                // the offset null.
                val historic = items.lastOrNull()
                historic?.let { idOffset = it.historicIdOffset }
            }
            loadHistory(true, idOffset)
        }
    }

    /**
     * Appends more [Historic] items to the list.
     *
     * @param historics The new list of [Historic].
     */
    override fun appendHistory(historics: List<Historic>) {
        // The empty view is hidden before the new items are appended.
        binding?.contentLayout?.visibility = View.GONE
        adapter.addHistorics(historics)
    }

    /**
     * Shows [message] as a long toast.
     */
    override fun showMessage(message: String) {
        activity?.showToast(message, Toast.LENGTH_LONG)
    }

    /**
     * Shows the coin dialog; its confirming action opens [CoinActivity].
     *
     * @param thumb        Thumb url, nullable.
     * @param subtitle     The dialog subtitle.
     * @param coinQuantity The coin quantity shown as title and passed to [CoinActivity].
     */
    override fun showUserSummary(thumb: String?, subtitle: Int?, coinQuantity: Int?) {
        // Each call builds a new dialog and replaces the stored one.
        coinDialog = CoinDialog(requireActivity())
        coinDialog!!.setupDialog(R.layout.dialog_coin_without) {
            // Only a result with ordinal 1 opens CoinActivity, passing coinQuantity under
            // "key_coin_quantity".
            if (it.ordinal == 1) {
                val intent = Intent(requireActivity(), CoinActivity::class.java)
                intent.putExtra("key_coin_quantity", coinQuantity)
                startActivity(intent)
            }
        }
        coinDialog?.loadThumb(thumb)
        coinDialog?.setTitle(coinQuantity)
        coinDialog?.setSubtitle(subtitle)
        coinDialog?.setCancelable(true)
        coinDialog?.show()
    }

    /**
     * Opens the call activity unless the activity is finishing.
     */
    override fun openVideoCall(
        user: User?,
        callConfig: CallConfig?,
        agoraIo: AgoraIo?,
        historic: Historic?,
        coin: Coin?,
        call: Call?,
        story: Story?
    ) {
        val activity = activity
        // A finishing activity is skipped. Without an activity, the let below does nothing.
        if (activity != null && activity.isFinishing) {
            return
        }
        this.activity?.let {
            it.startVideoCall(requireActivity(), user, callConfig!!, agoraIo!!, historic!!, coin, call, story)
        }
    }

    /**
     * Creates the presenter with its user and coin interactors.
     */
    override fun setupPresenter() {
        // presenter is lateinit. This must run before providePresenter, otherwise
        // UninitializedPropertyAccessException is thrown.
        val context = requireContext()
        val cache = ListCache
        val userWrapper = ContextWrapperHelper(context, 1)
        // The user repository gets ListCache. The coin repository is built without it.
        val userFactory = RepositoryFactory(cache, userWrapper, 0)
        val userInteractor = UserUpdateService(userFactory)
        val coinContext = requireContext()
        val coinWrapper = ContextWrapperHelper(coinContext, 4)
        val coinFactory = RepositoryFactory(coinWrapper)
        val callInteractor = CallCoinsRepository(coinFactory)
        presenter = CallPresenter(this, userInteractor, callInteractor)
    }

    /**
     * @return Whether the activity is destroyed, or null without an activity.
     */
    override fun shouldLoadThumb(): Boolean? {
        // True means the activity is destroyed. The result is null while the fragment has no
        // activity.
        return activity?.isDestroyed
    }

    fun isEnabled(): Boolean? {
        // Always reports enabled.
        return true
    }

    override fun providePresenter(): LoginView {
        return presenter
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Reloads the history list
         */
        @JvmStatic
        fun reloadHistory(historicFragment: HistoricFragment) {
            // Reloads from the start, with no clean flag and no offset.
            historicFragment.loadHistory(false, null)
        }
    }
}
