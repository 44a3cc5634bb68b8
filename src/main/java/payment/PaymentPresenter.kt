/*
 * Presents the coin store and wallet. Each request switches the view's loading indicator on, hands
 * the work to the repository with an inner callback, and that callback reports back to the view.
 * The view is nullable and onDestroy clears it, so every view call is a safe call that becomes a
 * no-op once the presenter is destroyed.
 */
package payment

import app.coins2.Callback
import app.coins2.CoinMemoryCallback as CoinBalanceCallback
import app.coins2.StoreCoinRepository
import app.coin.purchase.StoreCoinRepository as RemoteStoreCoinDataSource
import app.video.Callback as DataCallback
import app.wallet.CoinStoreView
import app.wallet.WalletView
import com.belnevel.common.model.Coin
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreCoin

class PaymentPresenter(var view: CoinStoreView?, val service: StoreCoinRepository) :
    WalletView {
    /**
     * Inner class, so it reads the presenter's current view when each result arrives rather than
     * the view present at creation.
     */
    inner class StoreCoinCallback : Callback<List<StoreCoin>> {
        override fun onComplete() {
            view?.setLoading(false)
        }

        override fun onError(message: String) {
            view?.showMessage(message)
        }

        /**
         * onComplete clears loading for every result; an empty store also clears it here.
         */
        override fun onSuccess(data: List<StoreCoin>) {
            if (data.isNotEmpty()) {
                view?.showStoreCoins(data)
            } else {
                view?.showEmptyStore()
                view?.setLoading(false)
            }
        }
    }

    /**
     * Passes the repository's boolean purchase result to the caller's lambda; on error only the
     * view is told, so the lambda is not called.
     */
    inner class PurchaseCallback internal constructor(private val callback: (Boolean) -> Unit) :
        Callback<Boolean> {


        override fun onComplete() {
            view?.setLoading(false)
        }

        override fun onError(message: String) {
            view?.showMessage(message)
        }

        override fun onSuccess(data: Boolean) {
            callback(data)
        }
    }

    /**
     * Loading is switched on here and switched off again by PurchaseCallback.onComplete.
     */
    override fun pay(purchase: Payment, callback: (Boolean) -> Unit) {
        view?.setLoading(true)
        service.submitPayment(purchase, PurchaseCallback(callback))
    }

    override fun loadStoreCoins() {
        view?.setLoading(true)
        service.fetchStoreCoins(StoreCoinCallback())
    }

    /**
     * Errors and completion are ignored here, so a failed balance load leaves the shown count as
     * it was and never touches loading.
     */
    override fun loadCoinBalance() {
        val callback = object : DataCallback<Coin> {
            override fun onSuccess(data: Coin) {
                view?.showCoinCount(data.coinQt)
            }

            override fun onError(message: String) {}
            override fun onComplete() {}

        }
        // Requires the repository's remote source to be a RemoteStoreCoinDataSource; otherwise the
        // cast throws ClassCastException.
        val dataSource = service.service.remote() as RemoteStoreCoinDataSource
        dataSource.loadCoins(CoinBalanceCallback(service, callback))
    }

    /**
     * Keeps the token so that a true result can be reported together with it.
     */
    inner class IapTransactionSaveCallback internal constructor(private val storeCoinToken: String) :
        Callback<Boolean> {


        override fun onComplete() {
            view?.setLoading(false)
        }

        override fun onError(message: String) {
            view?.showMessage(message)
        }

        override fun onSuccess(data: Boolean) {
            if (data) view?.showStoreError(storeCoinToken)
        }
    }

    /**
     * Unlike pay and loadStoreCoins, this does not switch loading on, although its callback's
     * onComplete switches it off.
     */
    override fun saveCoinToken(storeCoinToken: String) {
        service.verifyStoreCoin(storeCoinToken, IapTransactionSaveCallback(storeCoinToken))
    }

    override fun onDestroy() {
        view = null
    }
}
