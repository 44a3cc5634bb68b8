/*
 * Shows nearby users in a two-column grid that loads more results as the user scrolls, with
 * pull-to-refresh, a filter screen and an interstitial ad request. Each request goes through
 * loadUsers, which checks the network and then asks the presenter for a page. The presenter
 * answers through the UserListView callbacks, which fill, append to or empty the adapter. The
 * filterChanged flag links a refresh or filter change to the next showMoreUsers, so the old list
 * is replaced once instead of appended to.
 */
package com.belnevel.nearby.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.InterstitialManager
import viewmodel.ConfigProvider
import datasource.ConfigDataSource
import app.dialog2.applyStatusBarTheme
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import app.nearby2.NearbyPresenter
import app.nearby3.EndlessScrollListener as NearbyScrollListener
import app.nearby3.NearbyBackHandler
import app.nearby3.NearbyStopHandler
import app.nearby3.ProfileOpener
import app.user.list.UserListDependencies
import app.users.PurchaseView
import app.users.UserListView
import com.belnevel.R
import com.belnevel.common.model.User
import com.belnevel.databinding.ActivityNearbyBinding
import com.belnevel.filter.view.FilterActivity
import nearby.NearbyUserAdapter
import utils.NetworkUtils

class NearbyActivity : AppCompatActivity(), UserListView,
    NearbyUserAdapter.PositionListener,
    NearbyUserAdapter.ThumbGate
{
    // Declared as PurchaseView but assigned a NearbyPresenter in onCreate. It must be set before
    // any loadUsers call.
    private lateinit var presenter: PurchaseView
    private lateinit var adapter: NearbyUserAdapter
    private lateinit var binding: ActivityNearbyBinding

    // Set when the filter screen reports a change or the list is pulled to refresh; the next
    // showMoreUsers clears it after dropping the old list.
    private var filterChanged = false
    var adHelper: InterstitialManager? = null

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Starts from the beginning: loadMore false and lastId 0.
         */
        fun refreshUsers(activity: NearbyActivity) {
            activity.loadUsers(false, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNearbyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyStatusBarTheme()
        setSupportActionBar(binding.nearbyToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.title = getString(R.string.nearby)
        binding.nearbyToolbar.setElevation(6.0f)

        presenter = NearbyPresenter(this, UserListDependencies(
            ConfigDataSource(
                ConfigProvider(applicationContext, 1)
            )
        ))

        adapter = NearbyUserAdapter(ProfileOpener(this))

        val layoutManager = GridLayoutManager(applicationContext, 2)
        binding.nearbyRv.layoutManager = layoutManager
        binding.nearbyRv.addOnScrollListener(NearbyScrollListener(layoutManager, adapter))

        binding.nearbyRv.setHasFixedSize(true)
        binding.nearbyRv.setRecycledViewPool(RecyclerView.RecycledViewPool())
        binding.nearbyRv.adapter = adapter

        adapter.positionListener = this
        adapter.thumbGate = this

        binding.nearbyProgressSrl.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_3, R.color.refresh_progress_3)

        // The first load runs as soon as the list and adapter are wired, before the ad request is
        // made.
        refreshUsers(this)
        // Pull-to-refresh reloads from the start in place of the list shown.
        binding.nearbyProgressSrl.setOnRefreshListener { filterChanged = true; refreshUsers(this) }

        val interstitialManager = InterstitialManager(this, baseContext)
        adHelper = interstitialManager
        // adHelper was assigned just above, so the let block runs. It yields 4 when userLevel is 2
        // and 2 for any other level.
        interstitialManager.onAdRequest(
            10,
            getString(R.string.admob_app_id_interstitialad_users),
            1,
            adHelper?.let { if (it.userLevel == 2) 4 else 2 },
            NearbyStopHandler(this)
        )
    }

    override fun onDestroy() {
        // The back-references are cleared so that adapter callbacks after destruction no longer
        // reach this activity.
        adapter.thumbGate = null
        adapter.positionListener = null
        adHelper?.release()
        super.onDestroy()
    }

    // Always returns true after inflating, whatever the superclass returns, so the filter menu is
    // shown.
    override fun onCreateOptionsMenu(menu: Menu): Boolean =
        true.also {
            menuInflater.inflate(R.menu.menu_nearby, menu)
            super.onCreateOptionsMenu(menu)
        }

    // Request code 33 matches the filter screen launched from the menu and from the empty-state
    // button. The list reloads only when that screen returns RESULT_OK with key_filter_is_modify
    // set to true.
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when(requestCode) {
                33 -> {
                    data?.let {
                        if (it.getBooleanExtra("key_filter_is_modify", false)) {
                            filterChanged = true
                            refreshUsers(this)
                        }
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> true.also { finish() }
            R.id.menu_nearby_filter -> {
                startActivityForResult(Intent(this, FilterActivity::class.java), 33)
                // Opens the filter screen but still returns the superclass result for this item.
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun isThumbLoaded(): Boolean? = isDestroyed

    // Clears the adapter and reuses the filter screen as the way out of an empty result.
    override fun showEmpty() {
        adapter.clearUsers()
        binding.nearbyEmpty.visibility = View.VISIBLE
        binding.nearbyEmptyBtnFilter.setOnClickListener { startActivityForResult(Intent(this, FilterActivity::class.java), 33) }
    }

    // Appends to the adapter without checking filterChanged, so any existing users stay in the
    // list.
    override fun showUsers(users: List<User>) {
        binding.nearbyEmpty.visibility = View.GONE
        adapter.addUsers(users)
    }

    override fun showMoreUsers(users: List<User>) {
        binding.nearbyEmpty.visibility = View.GONE
        // Old results are dropped only once after a filter change or a refresh; later pages append.
        if (filterChanged) {
            adapter.clearUsers()
            filterChanged = false
        }
        adapter.addUsers(users)
    }

    override fun setLoading(active: Boolean) {
        binding.nearbyProgressSrl.isRefreshing = active
    }

    override fun showError(message: String) {
        showToast(message, 1)
    }

    override fun onPositionChanged(position: Int) {
        // For example, if getCoinCount returns 20, reaching position 20 calls loadUsers(true, 20),
        // while position 19 does nothing. Every report at or past that value starts another
        // request.
        if (position >= presenter.getCoinCount()) {
            loadUsers(true, position)
        }
    }

    // Without a network connection, no request is made and the no-internet dialog is shown
    // instead.
    fun loadUsers(loadMore: Boolean?, lastId: Int?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.showPurchase(loadMore, lastId)
        } else {
            showNoInternetDialog(NearbyBackHandler(this))
        }
    }
}
