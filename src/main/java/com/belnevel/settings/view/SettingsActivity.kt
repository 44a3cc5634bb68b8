/*
 * Builds the settings menu, sends each row tap to its screen or to a confirm dialog, and keeps the
 * blur switch in step with a stored value. onCreate creates two presenters that share one
 * ContextStore session and one NotificationLoader. It then gives the profile presenter the rows as
 * (title string, icon drawable) pairs and starts the loads. The view methods below are this
 * activity's side of ProfileView and CountView, which the presenters can call back because they
 * were given `this`. Both presenters must be created in onCreate before any of these calls, and
 * they are released in onDestroy.
 */
package com.belnevel.settings.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache3.CacheProvider
import app.cache3.NotificationLoader
import app.dialog.ConfirmDialog
import app.dialog2.applyStatusBarTheme
import app.dialog2.revokeGoogleAccess
import app.dialog2.showConfirmDialog
import app.dialog2.showToast
import app.profile2.ProfileRepository
import app.settings.DeleteAccountDialogHandler
import app.settings.LogoutHandler
import app.settings.lists.SettingsAdapter
import com.belnevel.R
import com.belnevel.help.view.HelpActivity
import com.belnevel.main.view.MainActivity
import contract.CountContract
import contract.CountView
import contract.ProfileContract
import contract.ProfileView
import presenter.PresenterFactory
import presenter2.CountPresenter
import presenter2.ProfilePresenter
import store.ContextStore

/**
 * The settings menu (from the profile tab): e-mail, password, notifications, blocked users, help,
 * log out and delete account, and the video blur switch.
 */
class SettingsActivity : AppCompatActivity(), ProfileView, CountView {

    lateinit var presenter: ProfileContract
    lateinit var blurPresenter: CountContract
    private lateinit var adapter: SettingsAdapter
    private lateinit var progress: ProgressBar
    private lateinit var blur: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_main)
        applyStatusBarTheme()
        setSupportActionBar(findViewById<Toolbar>(R.id.settings_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings_title)
        // These views are looked up before the presenter calls at the end of onCreate, because
        // showLoading and showCount read them and reading an unset lateinit throws.
        progress = findViewById(R.id.settings_progress)
        blur = findViewById(R.id.settings_blur)

        // Both presenters get this same session and loader.
        val session = ContextStore(this, 0)
        val loader = NotificationLoader(CacheProvider(session))
        presenter = ProfilePresenter(this, loader, ProfileRepository(PresenterFactory(session)))
        blurPresenter = CountPresenter(this, loader)

        // The adapter reports a tapped row by its title string resource id, so the ids onItem
        // switches on must be the same ones given to updateItems.
        adapter = SettingsAdapter { name -> onItem(name) }
        findViewById<RecyclerView>(R.id.settings_rv).apply {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            adapter = this@SettingsActivity.adapter
        }
        // Each pair's first value is a title string resource, and it also serves as the row's key
        // in onItem.
        presenter.updateItems(
            R.string.settings_email to R.drawable.ic_email_1,
            R.string.change_password to R.drawable.ic_settings_gear,
            R.string.settings_notifications to R.drawable.ic_settings_gear,
            R.string.settings_blocked to R.drawable.ic_account,
            R.string.settings_help to R.drawable.ic_b_comment,
            R.string.settings_logout to R.drawable.ic_account_1,
            R.string.settings_delete_account to R.drawable.ic_delete_white_24dp
        )
        presenter.loadUser(true)
        blurPresenter.loadCount()
    }

    /**
     * An id that matches none of the branches does nothing, because the when has no else.
     */
    private fun onItem(name: Int) {
        when (name) {
            R.string.settings_email -> startActivity(Intent(this, SettingsEmailActivity::class.java))
            R.string.change_password -> startActivity(Intent(this, SettingsPasswordActivity::class.java))
            R.string.settings_notifications -> startActivity(Intent(this, SettingsNotificationActivity::class.java))
            R.string.settings_blocked -> startActivity(Intent(this, SettingsBlockedActivity::class.java))
            R.string.settings_help -> startActivity(Intent(this, HelpActivity::class.java))
            // The dialog's boolean becomes CONTINUE or CANCEL for a new LogoutHandler. The
            // callback's second argument is ignored.
            R.string.settings_logout -> showConfirmDialog(
                getString(R.string.settings_logout), getString(R.string.settings_logout_question), true,
                getString(R.string.settings_logout), getString(R.string.cancel)
            ) { confirmed, _ ->
                LogoutHandler(this).invoke(if (confirmed) ConfirmDialog.Action.CONTINUE else ConfirmDialog.Action.CANCEL)
            }
            // Here the DeleteAccountDialogHandler itself is handed to the dialog as its result
            // handler.
            R.string.settings_delete_account -> showConfirmDialog(
                getString(R.string.settings_delete_account), getString(R.string.settings_delete_question), true,
                getString(R.string.delete), getString(R.string.cancel), DeleteAccountDialogHandler(this)
            )
        }
    }

    /**
     * Each map is copied into its own HashMap<Any, Any>, and the whole list is redrawn.
     */
    override fun showItems(items: List<Map<String, Any>>) {
        adapter.settings = items.map { HashMap<Any, Any>(it) }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun hideLoading() = showLoading(false)

    override fun showError(message: String) {
        showToast(message, 1)
    }

    /** Logged out: Google is signed out too and the welcome screen starts afresh. */
    override fun showLoggedOut() {
        revokeGoogleAccess()
        // Clearing the task leaves no signed-in screen behind the new MainActivity for back to
        // return to.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** The video blur setting: 1 blurs the other user's video until a face shows. */
    override fun showCount(count: Int) {
        // The listener is removed first so that setting isChecked from loaded data does not call
        // updateStatus and write the same value back.
        blur.setOnCheckedChangeListener(null)
        // Only 1 turns the switch on. For example, 1 gives checked and 0 or any other value gives
        // unchecked. When the user then turns it off, updateStatus(0) is sent.
        blur.isChecked = count == 1
        blur.setOnCheckedChangeListener { _, checked -> blurPresenter.updateStatus(if (checked) 1 else 0) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Both presenters are released before the activity itself is torn down.
        presenter.onDestroy()
        blurPresenter.onDestroy()
        super.onDestroy()
    }
}
