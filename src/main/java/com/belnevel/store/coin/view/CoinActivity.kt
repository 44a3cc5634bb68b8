/*
 * Shows a two-column grid of coin packs for purchase and keeps a coin count in the toolbar.
 * onCreate builds a PaymentPresenter over a StoreCoinRepository, the list adapter and a
 * BillingManager, then starts loading. loadStoreCoins sends the load to the presenter, which
 * reports back through showStoreCoins, showEmptyStore, showStoreError or showCoinCount.
 * showStoreCoins asks the billing manager for product details before the list is updated on the UI
 * thread. The presenter and billing manager must exist before any load starts, and the toolbar
 * coin view exists only after the options menu is built.
 */
package com.belnevel.store.coin.view

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.belnevel.R
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreCoin
import databinding.ActivityCoinBinding
import app.wallet.CoinStoreView
import app.wallet.WalletView
import app.billing.purchase.BillingManager
import app.billing.purchase.CoinClickListener
import app.billing.purchase.CoinEventHandler
import app.billing.purchase.CoinPurchaseUpdater
import app.billing.purchase.CoinStateHandler
import app.billing.purchase.PaymentView
import app.billing.purchase.ProductListUpdater
import app.camera2.CallSignalTask
import app.coins2.StoreCoinRepository
import app.dialog.ViewClickListener
import app.dialog2.applyStatusBarTheme
import app.dialog2.showNoInternetDialog
import app.dialog2.showToast
import gift.PurchaseVerifier
import app.store.StoreCoinListAdapter
import flags.FeatureFlags
import app.data.DataSourceFactory as ApiService
import payment.PaymentPresenter
import store.ContextStore
import utils.NetworkUtils

class CoinActivity: AppCompatActivity(), CoinStoreView, PaymentView {

	companion object {
		const val INITIAL_VALUE = 0
	}

	// Properties
	val tag = "CoinActivity"
	var enabled = false

	// View Binding
	private lateinit var binding: ActivityCoinBinding

	// Adapter
	lateinit var adapter: StoreCoinListAdapter

	// Views
	private lateinit var coinValue: TextView
	/**
	 * Reading this before onCreateOptionsMenu has run throws, because coinValue is lateinit.
	 */
	val value: TextView get() = coinValue

	// Data
	var coinQuantity: String? = INITIAL_VALUE.toString()
	var token: String? = null

	// Presenter
	private lateinit var presenter: WalletView
	/**
	 * Cleared in onDestroy, so later billing calls made through ?. do nothing.
	 */
	var billing: BillingManager? = null

	override fun setLoading(loading: Boolean) {
		binding.coinProgressbar.visibility = if (loading) View.VISIBLE else View.GONE
	}

	override fun showPaymentState(messageType: BillingManager.BillingResponseCode) {
		"messageType: $messageType"
	}

	override fun showMessage(message: String?) {
		// A null message is shown as an empty toast.
		showToast(message.orEmpty(), 1)
	}

	fun loadStoreCoins() {
		// When there is no network, the presenter is not called and a dialog is shown instead.
		when (NetworkUtils.isNetworkAvailable(this)) {
			true -> {
				getPresenter().loadStoreCoins()
			}

			false -> {
				showNoInternetDialog(CoinEventHandler(this))
			}
		}
	}

	override fun showStoreCoins(storeCoin: List<StoreCoin>) {
		binding.coinEmpty.visibility = View.GONE
		// The billing callback is passed to runOnUiThread before it touches views. If billing is
		// null, no query is made.
		billing?.queryCoinProducts(storeCoin) { verifyProduct, productDetailsList ->
			runOnUiThread(ProductListUpdater(this, verifyProduct, productDetailsList, storeCoin))
		}
	}

	override fun showEmptyStore() {
		binding.coinEmpty.visibility = View.VISIBLE
	}

	override fun showCoinCount(count: Int?) {
		runOnUiThread(CallSignalTask(this, count, 6))
	}

	override fun showStoreError(storeCoinToken: String?) {
		try {
			// Removes the pack whose token failed. For example, with coins [A, B] and B's token,
			// index 1 is removed and notified. If no coin matches, indexOf gives -1 and removeAt
			// throws, and the catch absorbs it.
			if (adapter.coins.size > 0) {
				val storeCoinItem = adapter.coins.find { it.storeCoinToken == storeCoinToken }
				val index = adapter.coins.indexOf(storeCoinItem)
				adapter.coins.removeAt(index)
				adapter.notifyItemRemoved(index)
			}
		} catch (e: Exception) {
			e.message
		}

		// The store is reloaded whether or not a row was removed.
		loadStoreCoins()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityCoinBinding.inflate(layoutInflater)
		setContentView(binding.root)
        applyStatusBarTheme()

		setSupportActionBar(binding.coinToolbar)
		supportActionBar?.let { actionBar ->
			actionBar.setDisplayHomeAsUpEnabled(true)
			actionBar.show()
			actionBar.title = getString(R.string.buy_coins)
		}

		binding.coinToolbar.elevation = 6f

		coinQuantity = intent.getStringExtra("key_coin_quantity")
		val storeScope = ContextStore(this, 1)
		val retrofitClient = ApiService(storeScope)
		val repository = StoreCoinRepository(retrofitClient)
		// This must be assigned before loadStoreCoins below, since presenter is lateinit.
		presenter = PaymentPresenter(this, repository)

		adapter = StoreCoinListAdapter(CoinPurchaseUpdater(this))
		binding.coinRv.layoutManager = GridLayoutManager(this, 2)
		binding.coinRv.adapter = adapter
		val billingManager = BillingManager(applicationContext, this)
		billing = billingManager
		billingManager.listener = this
		// The activity is both the listener and the context. CoinStateHandler receives the outcome
		// of the connection attempt.
		billingManager.ensureConnected(CoinStateHandler(this))
		loadStoreCoins()

		// Reconnect reloads the store.
		binding.coinEmptyBtnReconnect.setOnClickListener { loadStoreCoins() }
		binding.coinHelp.setOnClickListener(ViewClickListener(this, 6))
	}

	override fun verifyPurchase(paymentRequest: Payment, callback: (Boolean) -> Unit) {
		runOnUiThread(PurchaseVerifier(this, paymentRequest, callback, 1))
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_video, menu)
		val coinItem = menu.findItem(R.id.menu_video_coin)
		coinItem?.setActionView(R.layout.view_item_coin)
		// Throws if the menu item or its action view is missing.
		val view = coinItem?.actionView as View
		coinValue = view.findViewById(R.id.view_item_coin_value)
		val coinIcon = view.findViewById<ImageView>(R.id.view_item_coin_icon)
		coinValue.setTextColor(Color.BLACK)
		// A null quantity leaves the text empty.
		coinValue.text = coinQuantity
		coinValue.setOnClickListener(CoinClickListener.INSTANCE)
		coinIcon.setOnClickListener(CoinClickListener.INSTANCE)
		super.onCreateOptionsMenu(menu)
		// Returning true makes the menu display.
		return true
	}

	override fun onDestroy() {
		// The flag is set true in onResume and false only here, so it stays true while the
		// activity is paused.
		FeatureFlags.isScreenActive = false
		billing?.disconnect()
		billing = null
		// Billing is disconnected before the presenter is released.
		getPresenter().onDestroy()
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		FeatureFlags.isScreenActive = true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				finish()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	/**
	 * Throws if called before onCreate has assigned presenter.
	 */
	fun getPresenter() = presenter

}
