/*
 * Shows the blocked users in a one-column grid, filled in by offset from ListPresenter. Each page
 * arrives through showUsers and is appended to the adapter's users list. The adapter reports
 * removals through onItemRemoved, which asks for more users from that position. The public
 * profileOpened flag, when set, makes onResume empty the list and load again from offset 0.
 * showEmpty only ever shows the empty text when the list holds nothing.
 */
package com.belnevel.settings.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache3.CacheProvider
import app.cache3.NotificationLoader
import app.settings.BlockedUserOpenHandler
import app.settings.PaginationScrollListener
import app.settings.lists.BlockedUserAdapter
import com.belnevel.R
import com.belnevel.common.model.User
import contract.ListContract
import contract.ListView
import presenter2.ListPresenter
import store.ContextStore

/**
 * The users I blocked, a page at a time. A tap opens the user's profile, where they can be
 * unblocked; coming back reloads the list so an unblocked user is gone.
 */
class SettingsBlockedActivity : AppCompatActivity(), ListView, BlockedUserAdapter.RemovalListener {
    lateinit var presenter: ListContract
    lateinit var adapter: BlockedUserAdapter

    /** Set when a profile was opened from the list; the list reloads on return. */
    var profileOpened = false

    private lateinit var progress: ProgressBar
    private lateinit var empty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_blocked)
        setSupportActionBar(findViewById<Toolbar>(R.id.settings_blocked_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.blocked_users)
        progress = findViewById(R.id.settings_blocked_progress)
        empty = findViewById(R.id.settings_blocked_empty)

        // The open handler gets this activity, and the adapter reports removals back to this
        // class.
        adapter = BlockedUserAdapter(BlockedUserOpenHandler(this))
        adapter.removalListener = this
        // A span count of 1 gives a single column. The same manager is passed to the pagination
        // listener, so the listener reads positions from the layout the list really uses.
        val layoutManager = GridLayoutManager(this, 1)
        val list = findViewById<RecyclerView>(R.id.settings_blocked_list)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(PaginationScrollListener(layoutManager, adapter))

        presenter = ListPresenter(this, NotificationLoader(CacheProvider(ContextStore(this, 0))))
        // The first page is loaded from offset 0.
        presenter.loadBlockedUsers(0)
    }

    /**
     * onResume also runs right after onCreate, but the flag is still false then, so the list is
     * not loaded twice.
     */
    override fun onResume() {
        super.onResume()
        if (profileOpened) {
            profileOpened = false
            // The size is taken before clearing so the removal notice covers the old rows. For
            // example, 12 shown users give a removed range of 0 to 11, and then the load starts
            // again at 0.
            val count = adapter.users.size
            adapter.users.clear()
            adapter.notifyItemRangeRemoved(0, count)
            presenter.loadBlockedUsers(0)
        }
    }

    override fun onDestroy() {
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

    /** The next page starts after the users already shown. */
    override fun onItemRemoved(position: Int) {
        presenter.loadBlockedUsers(position)
    }

    override fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showEmpty() {
        // The empty text appears only when nothing is listed, so an empty later page does not put
        // it over users already shown.
        if (adapter.users.isEmpty()) empty.visibility = View.VISIBLE
    }

    override fun showUsers(users: List<Any>) {
        empty.visibility = View.GONE
        val start = adapter.users.size
        // Each item is cast to User, and an item of any other type throws ClassCastException.
        users.forEach { adapter.users.add(it as User) }
        // New rows are added after the old ones. For example, with 10 users shown and 5 arriving,
        // positions 10 to 14 are inserted.
        adapter.notifyItemRangeInserted(start, users.size)
    }
}
