/*
 * Shows the user's likes in a RecyclerView and serves as the screen that LikesPresenter drives.
 * The presenter calls back into clearLikes, showLikes, appendLikes, setLoading and showError. The
 * fragment forwards refresh, empty-state and paging requests to the presenter. initViews wires the
 * adapter, the endless scroll listener and pull-to-refresh, then starts a first refresh. A tapped
 * row goes through LikeProfileHandler, and any dialog that handler opens is kept in likeDialog so
 * that releaseResources can stop it.
 */
package app.interaction2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.dialog.VipInteractionDialog
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.dialog2.stopRefreshing
import app.helper.ContextWrapperHelper
import app.likes.LikesScreen
import app.likes.VisitsView
import app.list.ForceRefreshController
import app.list.ListProviderFactory
import app.presenter.likes.LikesPresenter
import app.ui.binding.FragmentLikeBinding
import app.visits.LikeAdapter
import com.belnevel.R
import com.belnevel.common.model.Like
import com.belnevel.home.view.HomeActivity
import utils.NetworkUtils

class LikeFragment :
    BaseFragment<FragmentLikeBinding, VisitsView>(R.layout.fragment_like, FragmentLikeBinding::bind),
    LikesScreen,
    LikeAdapter.Host,
    LikeAdapter.LoadMoreListener {
    /**
     * Set only when the host activity is a HomeActivity, so findUsers does nothing under any other
     * host.
     */
    private var homeActivity: HomeActivity? = null
    private lateinit var adapter: LikeAdapter
    private lateinit var interactionRecyclerScrollMoreListener: EndlessScrollListener
    /**
     * Public so that LikeProfileHandler can store the dialog it opens; releaseResources cancels it
     * and drops the reference.
     */
    var likeDialog: VipInteractionDialog? = null
    /**
     * lateinit: createPresenter must have run before refreshLikes, setEmpty, onLoadMore or
     * getPresenter, or reading this field throws.
     */
    private lateinit var presenter: VisitsView

    override fun initViews() {
        val profileHandler = LikeProfileHandler(this)
        adapter = LikeAdapter(profileHandler)
        val layoutManager = LinearLayoutManager(requireContext())
        interactionRecyclerScrollMoreListener = EndlessScrollListener(layoutManager, adapter)
        binding?.run {
            likeRv.layoutManager = layoutManager
            likeRv.addOnScrollListener(interactionRecyclerScrollMoreListener)
            // A fresh pool keeps this list's recycled views apart from those of any other list.
            likeRv.setRecycledViewPool(RecyclerView.RecycledViewPool())
            likeRv.setHasFixedSize(true)
            likeRv.adapter = adapter
        }
        // These callbacks are set here and cleared again in releaseResources, so after release the
        // adapter no longer holds this fragment.
        adapter.host = this@LikeFragment
        adapter.loadMoreListener = this@LikeFragment
        binding?.run {
            activity?.stopRefreshing(likeProgressSrl)
            // Pull-to-refresh takes the same network check as the first load below.
            likeProgressSrl.setOnRefreshListener { refreshLikes() }
        }
        refreshLikes()

        binding?.likeEmptyBtnFind?.setOnClickListener {
            findUsers()
        }
    }


    fun refreshLikes() {
        // With a connection the presenter is told to hideProgress. Without one the no-internet
        // dialog opens, and its reconnect choice calls this method again.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            presenter.hideProgress()
        } else {
            activity?.let { activity ->
                activity.showNoInternetDialog(
                    LikeSubscriptionHandler(this)
                )
            }
        }
    }

    override fun releaseResources() {
        // Cancels the dialog and its countdown and zeroes the remaining time before dropping the
        // reference, so no timer keeps running after release.
        likeDialog?.run {
            dialog?.cancel()
            remainingSeconds = 0
            countDownTimer?.cancel()
            countDownTimer = null
        }
        likeDialog = null
        adapter.host = null
        adapter.loadMoreListener = null
        super.releaseResources()
    }

    override fun clearLikes() {
        adapter.clear()
        binding?.likeEmpty?.visibility = View.VISIBLE
    }

    override fun setLoading(isLoading: Boolean) {
        binding?.likeProgressbar?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String?) {
        // A null message shows as an empty toast instead of failing.
        activity?.showToast(message.orEmpty(), 1)
    }

    override fun showLikes(likes: List<Like>) {
        binding?.likeEmpty?.visibility = View.GONE
        // A later page: added after the likes shown.
        val start = adapter.items.size
        // Notifying only the inserted range leaves the existing rows untouched.
        adapter.items.addAll(likes)
        adapter.notifyItemRangeInserted(start, likes.size)
    }

    override fun appendLikes(likes: List<Like>) {
        binding?.likeEmpty?.visibility = View.GONE
        // Drop surplus items from the top, then overwrite or append in place
        if(adapter.itemCount > 0) {

            (0 until adapter.items.size).forEach { _ ->
                if (adapter.items.size > likes.size && adapter.items.size > 0) {
                    adapter.items.removeAt(0)
                    adapter.notifyItemRemoved(0)
                }
            }

            // Each appended row is reported at its own position.
            likes.forEachIndexed { index, sector ->
                if(adapter.items.size > index){
                    adapter.items[index] = sector
                    adapter.notifyItemChanged(index)
                }else {
                    adapter.items.add(sector)
                    adapter.notifyItemInserted(adapter.items.size - 1)
                }
            }
        }else{
            // An empty adapter takes the whole list at once.
            adapter.setItems(likes)
        }
        // Jumps back to the top, where the replaced list begins.
        binding?.likeRv?.scrollToPosition(0)
    }


    companion object { const val DEFAULT_FLAGS = 0 }


    override fun createPresenter() {
        // Chains the presenter to a force-refresh controller over a list provider factory built
        // from this fragment's context.
        presenter = LikesPresenter(
            this,
            ForceRefreshController(
                ListProviderFactory(
                    ContextWrapperHelper(requireContext(), 2)
                )
            )
        )
    }

    override fun onRefresh() {
        // Only stops the pull-to-refresh spinner.
        binding?.likeProgressSrl?.isRefreshing = false
    }

    private fun findUsers() {
        homeActivity?.selectMatchTab(getString(R.string.app_name))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            homeActivity = context
        }
    }

    override fun getPresenter(): VisitsView {
        return presenter
    }

    override fun setEmpty(empty: Boolean) {
        presenter.showResult(empty)
    }

    override fun onLoadMore(current_page: Int) {
        // Asks for more only once the page index reaches the presenter's count. It passes the
        // adapter's last id and shows the refresh spinner in the meantime.
        if (current_page >= presenter.getCount()) {
            binding?.likeProgressSrl?.isRefreshing = true
            presenter.showResult(false, true, adapter.getLastId())
        }
    }

    override fun isActivityDestroyed(): Boolean? {
        // Null while the fragment has no activity, so callers must treat null apart from false.
        return activity?.isDestroyed
    }
}
