/*
 * Shows the visits to my profile as a paged list with pull-to-refresh. initViews builds the
 * adapter and the list, then asks the presenter for the first page. The presenter answers through
 * showVisits, appendVisits, showEmpty and the loading and refreshing setters. onItemClick asks for
 * the page after the adapter's last id once the position reaches the presenter's count. The
 * presenter is made in createPresenter, and initViews, refreshVisits and onItemClick all use it,
 * so createPresenter has to run first.
 */
package app.interaction2

import android.content.Context
import android.content.Intent
import com.belnevel.home.view.HomeActivity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.helper.ContextWrapperHelper
import app.likes.ProfileLikesView
import app.likes.VisitsListView
import app.list.ForceRefreshController
import app.list.ListProviderFactory
import app.presenter.likes.VisitsPresenter
import app.ui.binding.FragmentLikeBinding
import app.visits.VisitAdapter
import com.belnevel.R
import com.belnevel.common.model.Visit
import com.belnevel.profile.profile.view.ProfileViewActivity
import com.belnevel.store.vip.view.VipActivity
import utils.NetworkUtils

/**
 * The visits tab of InteractionFragment: who visited my profile. A visible visit opens the visitor's
 * profile; a hidden one (not VIP) leads to the VIP store.
 */
class VisitFragment :
    BaseFragment<FragmentLikeBinding, ProfileLikesView>(R.layout.fragment_like, FragmentLikeBinding::bind),
    VisitsListView,
    VisitAdapter.VisitClickListener {

    private lateinit var adapter: VisitAdapter

    /** The hub when this tab is hosted there (the "find people" action selects its cards tab). */
    @JvmField
    var homeActivity: HomeActivity? = null
    private lateinit var presenter: ProfileLikesView

    override fun createPresenter() {
        presenter = VisitsPresenter(
            this,
            ForceRefreshController(ListProviderFactory(ContextWrapperHelper(requireContext(), 2)))
        )
    }

    override fun getPresenter(): ProfileLikesView = presenter

    override fun initViews() {
        // The click's visible flag picks the target. Only true opens the visitor's profile, with
        // the id, name, thumb, age, language, verified and online state as extras. False or null
        // opens the VIP store instead.
        adapter = VisitAdapter { id, name, thumb, age, language, verified, online, visible, _ ->
            if (visible == true) {
                startActivity(Intent(requireActivity(), ProfileViewActivity::class.java).apply {
                    putExtra("key_profile_view_user_id", id)
                    putExtra("key_profile_view_user_name", name)
                    putExtra("key_profile_view_user_thumb", thumb)
                    putExtra("key_profile_view_user_age", age)
                    putExtra("key_profile_view_user_language", language)
                    putExtra("key_profile_view_user_verified", verified)
                    putExtra("key_profile_view_user_online", online)
                })
            } else {
                startActivity(Intent(requireActivity(), VipActivity::class.java))
            }
        }
        // The adapter also reports item positions to onItemClick, which is how further pages get
        // loaded.
        adapter.listener = this
        val layoutManager = LinearLayoutManager(requireContext())
        binding?.run {
            likeEmptyTxt.setText(R.string.visits)
            // The find-people button is hidden on this tab, so the empty view shows only the
            // visits text.
            likeEmptyBtnFind.visibility = View.GONE
            likeRv.layoutManager = layoutManager
            likeRv.addOnScrollListener(EndlessScrollListener(layoutManager, adapter))
            likeRv.adapter = adapter
            likeProgressSrl.setOnRefreshListener { refreshVisits() }
        }
        refreshVisits()
    }

    /** Loads the first page again; offline, the no-connection dialog offers a retry. */
    fun refreshVisits() {
        // When offline, no request is made. The spinner is stopped, and each retry chosen in the
        // dialog calls this method again.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            presenter.showResult(true, false, null)
        } else {
            setRefreshing(false)
            activity?.showNoInternetDialog { retry, _ -> if (retry) refreshVisits() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is kept only when the host is HomeActivity. onDetach clears it, so the fragment
        // does not hold on to an activity it has left.
        if (context is HomeActivity) homeActivity = context
    }

    override fun onDetach() {
        super.onDetach()
        homeActivity = null
    }

    override fun onDestroy() {
        // The guard is there because onDestroy can run before createPresenter has set the field,
        // and reading an unset lateinit throws.
        if (::presenter.isInitialized) presenter.onDestroy()
        super.onDestroy()
    }

    override fun onItemClick(adapterPosition: Int) {
        // Only a position at or past the presenter's count asks for more. For example, with 20
        // items loaded, position 20 requests the page after the adapter's last id, while position
        // 5 does nothing.
        if (adapterPosition >= presenter.getCount()) {
            binding?.likeProgressSrl?.isRefreshing = true
            presenter.showResult(false, true, adapter.getLastId())
        }
    }

    override fun setLoading(state: Boolean) {
        binding?.likeProgressbar?.visibility = if (state) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(state: Boolean) {
        binding?.likeProgressSrl?.isRefreshing = state
    }

    override fun showError(error: String?) {
        // A null error is shown as an empty text.
        activity?.showToast(error.orEmpty(), 1)
    }

    override fun showVisits(visits: List<Visit>) {
        binding?.likeEmpty?.visibility = View.GONE
        // This replaces the whole list, whereas appendVisits keeps the loaded items and adds the
        // new page after them.
        adapter.clearVisits()
        adapter.addVisits(visits)
    }

    override fun appendVisits(visits: List<Visit>) {
        binding?.likeEmpty?.visibility = View.GONE
        adapter.addVisits(visits)
    }

    override fun showEmpty() {
        adapter.clearVisits()
        binding?.likeEmpty?.visibility = View.VISIBLE
    }

    override fun setEmpty(state: Boolean) {
        binding?.likeEmpty?.visibility = if (state) View.VISIBLE else View.GONE
    }

    override fun onRefresh() {
        // This only stops the spinner; no data is reloaded here.
        binding?.likeProgressSrl?.isRefreshing = false
    }
}
