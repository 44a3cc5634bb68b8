/*
 * Shows the notification switches (message, visit, like, call and sound) as NotificationPresenter
 * reports their stored values. Each show* callback goes through show. That method sets the switch
 * silently and then attaches a fresh toggle object built with this activity, so only a change the
 * user makes is handled. getPresenter gives the presenter to code outside the class. Loading,
 * error and saved notices come back through the other NotificationView methods.
 */
package com.belnevel.settings.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.cache3.CacheProvider
import app.cache3.NotificationLoader
import app.dialog2.applyStatusBarTheme
import app.dialog2.showToast
import app.settings.CallNotificationToggle
import app.settings.LikeNotificationToggle
import app.settings.MessageNotificationToggle
import app.settings.SoundNotificationToggle
import app.settings.VisitNotificationToggle
import com.belnevel.R
import contract.NotificationContract
import contract.NotificationView
import presenter2.NotificationPresenter
import store.ContextStore

/** Which notifications the user gets (messages, likes, visits, calls) and their sound; each switch saves at once. */
class SettingsNotificationActivity : AppCompatActivity(), NotificationView {

    @JvmField
    val TAG: String = SettingsNotificationActivity::class.java.simpleName
    private lateinit var presenter: NotificationContract
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_notification)
        applyStatusBarTheme()
        setSupportActionBar(findViewById<Toolbar>(R.id.settings_notification_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings_notifications)
        progress = findViewById(R.id.settings_notification_progress)
        // The values are loaded once when the screen is created.
        presenter = NotificationPresenter(this, NotificationLoader(CacheProvider(ContextStore(this, 0))))
        presenter.loadNotification()
    }

    fun getPresenter(): NotificationContract = presenter

    /** Shows a loaded setting without saving it again: the switch's listener is set afterwards. */
    private fun show(id: Int, value: Int, toggle: CompoundButton.OnCheckedChangeListener) {
        val switch = findViewById<SwitchCompat>(id)
        // The old listener is removed first, so that changing isChecked does not fire a save.
        switch.setOnCheckedChangeListener(null)
        // Only 1 means on. For example, 1 gives checked, and 0 or any other value gives unchecked.
        switch.isChecked = value == 1
        switch.setOnCheckedChangeListener(toggle)
    }

    /**
     * Each call builds a new toggle, so a second load replaces the listener instead of adding
     * another one.
     */
    override fun showMessage(value: Int) = show(R.id.settings_notification_message, value, MessageNotificationToggle(this))

    override fun showVisit(value: Int) = show(R.id.settings_notification_visit, value, VisitNotificationToggle(this))

    override fun showLike(value: Int) = show(R.id.settings_notification_like, value, LikeNotificationToggle(this))

    override fun showCall(value: Int) = show(R.id.settings_notification_call, value, CallNotificationToggle(this))

    override fun showSound(value: Int) = show(R.id.settings_notification_sound, value, SoundNotificationToggle(this))

    override fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun hideLoading() = showLoading(false)

    override fun showError(message: String) {
        showToast(message, 1)
    }

    override fun showSaved() {
        // This save notice passes 0 to showToast, where the error toasts pass 1.
        showToast(getString(R.string.settings_saved), 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
}
