/*
 * Runs a subscription sales screen. It shows a pager of promotional slides and a three-column grid
 * of plans, and queries billing for each plan's subscription details. onCreate builds a presenter
 * over a payment repository and connects a VipBillingManager that has this activity as its
 * listener. The view callbacks fill the slides, start the product query and toggle the progress,
 * empty and error states. The billing manager and the plan adapter report back through
 * onPurchaseStatus, onPlanSelected and onEmptyPrice, and onDestroy tears the handler, billing
 * connection and presenter down in that order.
 */
package com.belnevel.store.vip.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import app.billing.purchase.ProductListUpdater
import app.data.PaymentDataSource
import app.dialog.SheetClickListener
import app.dialog2.applyStatusBarTheme
import app.dialog2.showToast
import app.permission2.ContextHolder
import app.purchase.PaymentTask
import app.store.vip.PaymentView as StoreVipPresenter
import app.store.vip.StoreVipView
import app.store2.PaymentRepository
import app.ui.binding.VipBinding
import app.vip2.PaymentView
import app.vip2.VipBillingManager
import app.vip2.VipBillingManager.PurchaseStatus
import app.vip2.VipPageChangeListener
import app.vip2.VipProductsObserver
import app.vip2.VipReadyObserver
import app.vip3.VipAdapter
import app.vip3.VipSlideAdapter
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreVip
import com.belnevel.common.model.StoreVipSlide
import flags.FeatureFlags
import androidx.appcompat.app.AppCompatActivity
import store.vip.StorePresenter
import ui.listener.ActionClickListener
import com.android.billingclient.api.QueryProductDetailsParams

class VipActivity : AppCompatActivity(), StoreVipView, PaymentView, VipAdapter.VipSelectionListener {

  lateinit var binding: VipBinding
  private lateinit var presenter: StoreVipPresenter
  @JvmField
  var billingManager: VipBillingManager? = null
  private lateinit var adapterSlide: VipSlideAdapter
  lateinit var adapterProduct: VipAdapter

  /**
   * Index of the current slide, starting at INITIAL_PAGE; retryAction adds one and wraps with
   * modulo, so with 4 slides page 3 goes to (3 + 1) % 4 = 0, and the itemCount check avoids a
   * modulo by zero.
   */
  var position = INITIAL_PAGE
  var handler = Handler(Looper.getMainLooper())
  /** Turns the slides on by one page, three seconds after each page change (VipPageChangeListener). */
  val retryAction = Runnable { if (adapterSlide.itemCount > 0) binding.pager.currentItem = (position + 1) % adapterSlide.itemCount }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = VipBinding.inflate(layoutInflater)
    setContentView(binding.root)
    applyStatusBarTheme()
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.show()
    supportActionBar?.title = getString(com.belnevel.R.string.get_the_vip)
    binding.toolbar.elevation = 6f
    val api = PaymentDataSource(ContextHolder(this))
    val repository = PaymentRepository(api)
    presenter = StorePresenter(this, repository)
    // The manager gets the application context rather than the activity, and this activity is set
    // as its listener before connect starts the billing connection.
    val manager = VipBillingManager(applicationContext, this)
    billingManager = manager
    manager.listener = this
    manager.connect(VipReadyObserver(this))
    adapterProduct = VipAdapter(VipProductsObserver(this)).apply {
      listener = this@VipActivity
    }
    // Plans are laid out three per row; change animations are turned off on the default
    // SimpleItemAnimator, so an item refreshed in place is redrawn without a cross-fade.
    binding.vipRv.layoutManager = GridLayoutManager(this, 3)
    (binding.vipRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    binding.vipRv.adapter = adapterProduct
    binding.continueButton.setOnClickListener(SheetClickListener(this, 7))
    binding.reconnectButton.setOnClickListener(ActionClickListener(this, 9))
    // Lets links inside the terms text be tapped.
    binding.termsPolicy.movementMethod = LinkMovementMethod.getInstance()
  }

  override fun onResume() {
    super.onResume()
    // Set on every resume but cleared only in onDestroy, so the flag stays true while the screen
    // is paused or stopped.
    FeatureFlags.vipScreenActive = true
  }

  override fun onDestroy() {
    FeatureFlags.vipScreenActive = false
    // Pending callbacks such as retryAction are removed first, so none runs against this destroyed
    // activity; then the billing connection is ended and the manager's client and listener
    // references are cleared.
    handler.removeMessages(0)
    handler.removeCallbacksAndMessages(null)
    billingManager?.let {
      it.billingClient?.endConnection()
      it.billingClient = null
      it.listener = null
    }
    billingManager = null
    // The presenter is released before super.onDestroy completes the activity teardown.
    getPresenter().onDestroy()
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> { finish(); true }
    else -> super.onOptionsItemSelected(item)
  }

  override fun setVipVisible(isVisible: Boolean) {
    binding.progressView.visibility = if (isVisible) View.VISIBLE
    else View.GONE
  }

  override fun showLoadingVips() {
    finish()
  }

  override fun showVipSlides(slides: List<StoreVipSlide>, vips: List<StoreVip>) {
    binding.emptyLayout.visibility = View.GONE

    // Each call builds a fresh slide adapter and attaches it to the pager and indicator before any
    // slides are added.
    adapterSlide = VipSlideAdapter()
    binding.pager.adapter = adapterSlide
    binding.pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    binding.indicator.setViewPager(binding.pager)
    binding.indicator.a(0)
    binding.pager.registerOnPageChangeCallback(VipPageChangeListener(this))
    binding.indicator.b(slides.size, 0)

    // The insert range starts at the old count: if the list held 0 items and 4 slides arrive, this
    // notifies notifyItemRangeInserted(0, 4).
    val size = adapterSlide.slides.size
    adapterSlide.slides.addAll(slides)
    adapterSlide.notifyItemRangeInserted(size, adapterSlide.slides.size - size)

    val billing = billingManager
    if (billing != null) {
      // Every result path ends in ProductListUpdater; runOnUiThread makes sure it runs on the main
      // thread, whichever thread the billing callback arrives on.
      val onProducts = { paymentsLoaded: Boolean, products: List<*>? ->
        runOnUiThread(ProductListUpdater(paymentsLoaded, products, this, vips))
      }
      val client = billing.billingClient
      // A client that exists but is not ready reports failure with no product list at once. A null
      // client takes the query branch, where the safe call skips the query, so onProducts is never
      // run.
      if (client != null && !client.isReady) {
        onProducts(false, null)
      } else {
        // Consulta os planos como assinaturas ("subs")
        val products = ArrayList<QueryProductDetailsParams.Product>()
        // One subscription product per plan, using the plan's storeVipId as its product id.
        for (vip in vips) {
          val productBuilder = QueryProductDetailsParams.Product.newBuilder()
          productBuilder.setProductId(vip.storeVipId.toString())
          productBuilder.setProductType("subs")
          products.add(productBuilder.build())
        }
        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        paramsBuilder.setProductList(products)
        val params = paramsBuilder.build()
        // Response code 0 is BillingResponseCode.OK, so paymentsLoaded is true only when the query
        // succeeds.
        billing.billingClient?.queryProductDetailsAsync(params) { result, list -> onProducts(result.responseCode == 0, list) }
      }
    }
  }

  override fun setLoading(isVisible: Boolean) {
    binding.progressIndicator.visibility = if (isVisible) View.VISIBLE
    else View.GONE
  }

  override fun showError(message: String) {
    showToast(message, 1)
  }

  override fun showEmptyState() {
    binding.emptyLayout.visibility = View.VISIBLE
  }

  /** Repassa o [Payment] e o callback para a thread de UI. */
  override fun verifyPurchase(payment: Payment, callback: (Boolean) -> Unit) {
    runOnUiThread(PaymentTask(this, payment, callback, 2))
  }

  /** Mostra o preço inicial e o preço das renovações. */
  override fun onPlanSelected(initialPrice: String, renewalPrice: String) {
    binding.promoTitle.visibility = View.VISIBLE
    binding.promoTitle.text = getString(com.belnevel.R.string.initial_price_renewals_will_cost, initialPrice, renewalPrice)
  }

  /** Esconde o texto de preço promocional. */
  override fun onEmptyPrice() {
    // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift when a plan
    // with a price is chosen again.
    binding.promoTitle.visibility = View.INVISIBLE
  }

  /** Ajusta o botão de continuar conforme o status e avisa os erros. */
  override fun onPurchaseStatus(status: PurchaseStatus?) {
    // Both flags are reset first. Only NONE turns the button back on, so every other status leaves
    // it disabled. SUCCESS (the server verified the subscription) ends the screen; statuses not
    // listed fall through to the generic "Error" toast.
    binding.continueButton.isEnabled = false
    binding.continueButton.setLoading(false)
    // A null status matches no branch and gets the generic Error toast.
    when (status) {
      PurchaseStatus.NONE -> {
        binding.continueButton.isEnabled = true
        binding.continueButton.setLoading(true)
      }
      PurchaseStatus.CANCELED -> showToast("Cancelado", 1)
      PurchaseStatus.UNAVAILABLE -> showToast("Item indisponivel", 1)
      PurchaseStatus.FEATURE_NOT_AVAILABLE -> showToast("Faturamento indisponivel", 1)
      PurchaseStatus.SERVICE_DISCONNECTED -> showToast("Conexão falhou", 1)
      PurchaseStatus.NO_INTERNET -> showToast("Sem internet", 1)
      PurchaseStatus.SUCCESS -> finish()
      else -> showToast("Error", 1)
    }
  }

  /**
   * Used by onDestroy; because presenter is lateinit, calling this before onCreate has assigned it
   * throws.
   */
  fun getPresenter(): StoreVipPresenter = presenter

  companion object {
    const val INITIAL_PAGE = 0
  }

}
