/*
 * Shows the paged list of likes through a PagedLikesPresenter, which reports back through the
 * LikeListView methods here that fill LikeAdapter. The first page loads in onCreate and on
 * pull-to-refresh; EndlessScrollListener asks for later pages through onLoadMore. The refreshing
 * flag decides which progress indicator setLoading shows, and onDestroy detaches the adapter's
 * callbacks before the presenter is destroyed.
 */
package com.belnevel.interaction.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.helper.ContextWrapperHelper
import app.interaction2.EndlessScrollListener
import app.interaction2.LikeEventLambda
import app.interaction2.OpenProfileLambda
import app.likes.LikeListView
import app.likes.LikesView
import app.list.ForceRefreshController
import app.list.ListProviderFactory
import app.presenter.likes.PagedLikesPresenter
import app.ui.binding.FragmentLikeBinding
import app.visits.LikeAdapter
import com.belnevel.R
import com.belnevel.common.model.Like
import utils.NetworkUtils

/**
 * The likes I sent (profile menu "likes sent"): a list of the users I liked, paged, each opening
 * its profile.
 */
class ILikeActivity : AppCompatActivity(), LikeListView, LikeAdapter.Host, LikeAdapter.LoadMoreListener {

    lateinit var binding: FragmentLikeBinding
    lateinit var presenter: LikesView
    lateinit var adapter: LikeAdapter
    var interactionRecyclerScrollMoreListener: EndlessScrollListener? = null
    /**
     * True only between a pull-to-refresh and the next setLoading(false); while it is true the
     * centre progress bar stays hidden, so only the swipe indicator spins.
     */
    var refreshing = false

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ilike)
        setSupportActionBar(findViewById<Toolbar>(R.id.ilike_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.likes_sent)
        binding = FragmentLikeBinding.bind(findViewById(R.id.ilike_content))

        presenter = PagedLikesPresenter(this, ForceRefreshController(ListProviderFactory(ContextWrapperHelper(this, 2))))
        adapter = LikeAdapter(OpenProfileLambda(this))
        adapter.host = this
        adapter.loadMoreListener = this
        val layoutManager = LinearLayoutManager(this)
        interactionRecyclerScrollMoreListener = EndlessScrollListener(layoutManager, adapter)
        binding.likeRv.layoutManager = layoutManager
        binding.likeRv.addOnScrollListener(interactionRecyclerScrollMoreListener!!)
        binding.likeRv.adapter = adapter
        // The empty state's button closes this screen.
        binding.likeEmptyBtnFind.setOnClickListener { finish() }
        binding.likeProgressSrl.setOnRefreshListener {
            refreshing = true
            loadInteractions(false, null)
        }
        loadInteractions(false, null)
    }

    /**
     * Clears the adapter's host and load-more listener first, so late adapter callbacks no longer
     * reach a finished activity.
     */
    override fun onDestroy() {
        adapter.host = null
        adapter.loadMoreListener = null
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** append false loads the first page, true the page after [lastId]; offline, a dialog offers a retry. */
    fun loadInteractions(append: Boolean?, lastId: String?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.showMessage(append, lastId)
        } else {
            showNoInternetDialog(LikeEventLambda(this))
        }
    }

    fun showEmptyState() {
        adapter.clear()
        binding.likeEmpty.visibility = View.VISIBLE
    }

    /**
     * Loads more only when current_page is at least the presenter's count, passing the adapter's
     * last id: with a count of 2, page 2 or 3 loads and page 1 does nothing.
     */
    override fun onLoadMore(current_page: Int) {
        if (current_page >= presenter.getCount()) loadInteractions(true, adapter.getLastId())
    }

    override fun isActivityDestroyed(): Boolean? = isDestroyed

    /**
     * During a refresh, setLoading(true) hides the bar because refreshing is true;
     * setLoading(false) hides it too, clears the flag and stops the swipe spinner.
     */
    override fun setLoading(state: Boolean) {
        binding.likeProgressbar.visibility = if (state && !refreshing) View.VISIBLE else View.GONE
        if (!state) {
            refreshing = false
            binding.likeProgressSrl.isRefreshing = false
        }
    }

    override fun showError(error: String?) {
        // A null error becomes an empty toast text.
        showToast(error.orEmpty(), 1)
    }

    override fun showLikes(likes: List<Like>) {
        binding.likeEmpty.visibility = View.GONE
        // Adds to the items already shown and redraws the whole list.
        adapter.items.addAll(likes)
        adapter.notifyDataSetChanged()
    }

    override fun appendLikes(likes: List<Like>) {
        binding.likeEmpty.visibility = View.GONE
        adapter.setItems(likes)
    }

    /**
     * Clearing empties the adapter and shows the empty view.
     */
    override fun clearLikes() {
        showEmptyState()
    }
}
