/*
 * Runs a random video matching screen that swaps one fragment container between search, loading,
 * found, pay and call fragments as StoreCoinView and CallCallback methods are invoked. The
 * searchActive and waitingActive flags record which of these states is showing, and onBackPressed
 * reads them to choose between leaving, restarting the search or ignoring the press. onCreate
 * needs the coin quantity and genre extras and must build the presenter before startSearch runs.
 * The options menu shows a coin count in a custom action view that setCoinValue updates on the UI
 * thread. A lazily created Timer runs delayed fetch tasks until onDestroy cancels it.
 */
package com.belnevel.video.random.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belnevel.R
import com.belnevel.common.model.StoreCoin
import com.belnevel.common.model.StoreCoinOffer
import com.belnevel.store.coin.view.CoinActivity
import databinding.VideoRandomBinding
import app.dialog.KeepChattingDialog
import app.videochat.TeldaTorCallFragment
import app.videochat.TeldaTorFoundFragment
import app.videochat.TeldaTorFoundPayFragment
import app.videochat.TeldaTorLoadingFragment
import app.videochat.TeldaTorSearchFragment
import app.shapes.ShapeHelper
import java.util.Timer
import java.util.TimerTask
import listener.CallCallback
import listener.VideoRandomBackListener
import listener.VideoRandomPanelListener
import flags.FeatureFlags
import app.view3.PaymentView
import app.view3.StoreCoinView
import app.videocall.CallViewModel

class TeldaTorActivity : AppCompatActivity(), StoreCoinView, CallCallback {

    private val TAG = TeldaTorActivity::class.java.simpleName
    /**
     * True only after showRandomIntro. While it is true and searchActive is false, onBackPressed
     * ignores the back press.
     */
    private var waitingActive: Boolean = false
    /**
     * Assigned by startSearch. showOffer, showEmpty and hideLoading read it, so startSearch must
     * have set it before any of them runs.
     */
    private lateinit var teldaTorSearchFragment: TeldaTorSearchFragment
    var coinMenuItem: MenuItem? = null
    var complaintMenuItem: MenuItem? = null
    /**
     * Set in onCreateOptionsMenu, so setCoinValue must not run before the menu is created.
     */
    lateinit var menuValue: TextView

    /**
     * Comes from the intent and is passed to CoinActivity from the menu. setCoinValue changes only
     * the displayed text, so the menu still passes the starting value after a purchase.
     */
    private var coinQuantity = "0"
    lateinit var whichGenreToSearch: String
    private var coinContinueDialog: KeepChattingDialog? = null
    var fetchTask: TimerTask? = null
    /**
     * Created on the first scheduleVideoFetch and reused by later calls. onDestroy cancels it and
     * sets it to null.
     */
    private var fetchTimer: Timer? = null

    private lateinit var binding: VideoRandomBinding

    lateinit var presenter: PaymentView
    var panelListener: VideoRandomPanelListener? = null
    var backListener: VideoRandomBackListener? = null
    /**
     * True only while the search fragment from startSearch is showing.
     */
    private var searchActive: Boolean = false

    companion object {
        /**
         * onCreate checks these by index, so index 0 must be camera and index 1 must be audio.
         */
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    override fun showOffer(offer: StoreCoinOffer) {
        teldaTorSearchFragment.showOffer(offer)
    }

    override fun hideOffer() {
        // Skips the fragment commit once the activity is finishing.
        if (isFinishing) return
        replaceFragment(TeldaTorFoundPayFragment())
        searchActive = false
        waitingActive = false
    }

    fun setCoinValue(value: Int?) {
        // Posts to the main thread so callers on other threads can use it. A null value is shown
        // as "0".
        runOnUiThread {
            menuValue.text = (value ?: 0).toString()
        }
    }

    /**
     * Each call schedules a new one-shot task 2000 ms ahead and overwrites fetchTask. The task
     * runs on the timer's own thread, not the main thread.
     */
    override fun scheduleVideoFetch() {
        val task = object : TimerTask() {
            override fun run() {
                // Checked when the task runs, not when it is scheduled.
                if (isFinishing) return
                presenter.showMessage(whichGenreToSearch)
            }
        }
        fetchTask = task
        // A non-daemon timer named "fetchTeldaTor" is created only when none exists.
        val timer = fetchTimer ?: Timer("fetchTeldaTor", false).also { fetchTimer = it }
        timer.schedule(task, 2000)
    }

    override fun showCoins(storeCoin: List<StoreCoin>) {
        panelListener?.onStoreCoinsLoaded(storeCoin)
    }

    override fun showPurchaseSuccess() {
        // The presenter's duration value is what the menu shows as the coin count.
        setCoinValue(presenter.duration)
    }

    override fun showError() {
        if (isFinishing) return
    }

    override fun setLoading(active: Boolean) {
        // Forwards the flag to panelListener.onDisconnect. If no listener is set, nothing happens.
        panelListener?.onDisconnect(active)
    }

    override fun showMessage(whichGenreToSearch: String) {
        if (isFinishing) return
        // Each call builds a new dialog and replaces the previous reference.
        coinContinueDialog = KeepChattingDialog(this).apply {
            onResponse = {
                when(it){
                    KeepChattingDialog.Action.CLOSE -> finish()
                    // Opens CoinActivity with presenter.duration, then finishes this screen so
                    // back does not return here.
                    KeepChattingDialog.Action.CONTINUE -> {
                        val intent =  Intent(this@TeldaTorActivity, CoinActivity::class.java)
                        intent.putExtra("key_coin_quantity", presenter.duration)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
        // Only the exact strings "MEN" and "WOMEN" get a titled thumb. Any other value gets the
        // generic title and icon.
        when (whichGenreToSearch) {
            "MEN" -> {
                coinContinueDialog?.setNameText(getString(R.string.men_))
                coinContinueDialog?.loadThumb(R.drawable.ic_man_color)
            }
            "WOMEN" -> {
                coinContinueDialog?.setNameText(getString(R.string.women_))
                coinContinueDialog?.loadThumb(R.drawable.ic_woman_color)
            }
            else -> {
                coinContinueDialog?.setNameText(null)
                coinContinueDialog?.loadThumb(R.drawable.ic_parent)
            }
        }
        // The dialog cannot be cancelled, so it closes only through CLOSE or CONTINUE, and both of
        // them end the activity.
        coinContinueDialog?.dialog?.setCancelable(false)
        coinContinueDialog?.dialog?.show()
    }

    override fun onRestore() {
        // Passes the current genre to presenter.removeItem.
        presenter.removeItem(whichGenreToSearch)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoRandomBinding.inflate(layoutInflater)

        setContentView(binding.getRoot())
        // Keeps the screen on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.setTitle("")

        // Both extras are required. If either is missing, onCreate throws
        // IllegalArgumentException.
        coinQuantity = intent.getStringExtra("key_video_random_coin_quantity")
            ?: throw IllegalArgumentException("coinQuantity not found")
        whichGenreToSearch = intent.getStringExtra("key_video_random_which_genre_to_search")
            ?: throw IllegalArgumentException("whichGenreToSearch not found")
        val thumbs = intent.getSerializableExtra("key_video_random_thumbs_list") as List<String>?

        presenter = CallViewModel(this, ShapeHelper.createSmHelper(this), ShapeHelper.createUhHelper(this)
            , ShapeHelper.createNhHelper(this), ShapeHelper.createGlHelper(this))
        // clearCache and onRetry run before startSearch, which then calls presenter.destroy.
        presenter.clearCache()
        presenter.onRetry()
        // presenter must already be assigned, because startSearch calls presenter.destroy().
        // startSearch also sets teldaTorSearchFragment, which showOffer, showEmpty and
        // hideLoading read.
        startSearch()

        // The content layout's background must be an AnimationDrawable, or this cast throws. It
        // cross-fades with a 2000 ms enter and a 4000 ms exit.
        val background = binding.getContentLayout().background as AnimationDrawable
        background.setEnterFadeDuration(2000)
        background.setExitFadeDuration(4000)
        background.start()

        // This runs after startSearch, so the search fragment is already committed when a missing
        // permission makes the activity finish.
        if (ContextCompat.checkSelfPermission(baseContext, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(baseContext, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED
        ) {
            presenter.showLoading()
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_video_random, menu)
        coinMenuItem = menu.findItem(R.id.menu_video_random_coin)
        complaintMenuItem = menu.findItem(R.id.menu_video_random_complaint)

        coinMenuItem?.setActionView(R.layout.view_item_coin)
        // The cast throws if the action view could not be set.
        val actionView = coinMenuItem?.actionView as View

        menuValue =
            actionView.findViewById(R.id.view_item_coin_value) as TextView
        val menuCoinIcon = actionView.findViewById(R.id.view_item_coin_icon) as ImageView

        menuValue.setTextColor(Color.WHITE)
        // Starts from the intent's value until setCoinValue overwrites it.
        menuValue.text = coinQuantity

        // One listener serves both the count text and the icon.
        val coinListener = View.OnClickListener {
            val intent = Intent(this, CoinActivity::class.java)
            intent.putExtra("key_coin_quantity", coinQuantity)
            startActivity(intent)
        }

        menuValue.setOnClickListener(coinListener)

        menuCoinIcon.setOnClickListener(coinListener)

        coinMenuItem?.isVisible = true
        complaintMenuItem?.isVisible = false

        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home notifies backListener, calls presenter.showLoading and finishes. Complaint opens
        // the report dialog and then returns whatever super returns.
        return when (item.getItemId()) {
            android.R.id.home -> {
                backListener?.onBackPressed()
                presenter.showLoading()
                finish()
                return true
            }
            R.id.menu_video_random_complaint -> {
                panelListener?.showReportDialog()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // While searching, back calls presenter.showLoading and then does the default back
        // handling. On the loading, found or pay screens, back notifies both listeners and
        // restarts the search. On the call screen (waitingActive), back does nothing.
        if (searchActive) {
            presenter.showLoading()
            super.onBackPressed()
        } else if (!waitingActive) {
            panelListener?.onBackPressed()
            backListener?.onBackPressed()
            startSearch()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set to true on every resume and cleared only in onDestroy, so it stays true while the
        // activity is paused or stopped.
        FeatureFlags.isTeldaTorOpen = true
        presenter.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        FeatureFlags.isTeldaTorOpen = false
        searchActive = false
        // Cancelling the timer drops any pending fetch task. Setting it to null lets a later
        // schedule create a new timer.
        fetchTimer?.cancel()
        fetchTimer = null
    }

    fun replaceFragment(fragment: Fragment) {
        val manager = supportFragmentManager
        // The first fragment is added and later ones replace it. The tag is the fragment's class
        // simple name.
        val currentFragment = manager.findFragmentById(R.id.video_random_fragment)

        if (currentFragment == null) {
            val transaction = manager.beginTransaction()
            transaction.add(R.id.video_random_fragment, fragment, fragment::class.java.simpleName)
            transaction.commit()
        } else {
            // Always false, so no transaction goes on the back stack, and back handling depends
            // only on the flags above.
            val addToBackStack = false
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.video_random_fragment, fragment, fragment::class.java.simpleName)
            if (addToBackStack) transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun showEmpty() {
        if (isFinishing) return
        teldaTorSearchFragment.init()
    }

    override fun showRandomResult() {
        replaceFragment(TeldaTorLoadingFragment())
        searchActive = false
        waitingActive = false
    }

    override fun showRandomMatch() {
        if (isFinishing) return
        // If presenter.name is null, the screen and both flags stay as they are.
        if (presenter.name != null){
            replaceFragment(TeldaTorFoundFragment())
            searchActive = false
            waitingActive = false
        }
    }

    override fun showRandomIntro() {
        replaceFragment(TeldaTorCallFragment())
        searchActive = false
        // Marks the call screen, where onBackPressed ignores back.
        waitingActive = true
    }

    override fun startSearch() {
        if (isFinishing) return
        // presenter.destroy runs first. Then a new search fragment is created on every call and
        // stored for later use.
        presenter.destroy()
        teldaTorSearchFragment = TeldaTorSearchFragment()
        replaceFragment(teldaTorSearchFragment)
        searchActive = true
        waitingActive = false
    }

    override fun hideLoading() {
        // Reaches the presenter through the fragment's activity reference. If that reference is
        // null, nothing happens.
        teldaTorSearchFragment.teldaTorActivity?.presenter?.hideKeyboard()
    }
}
