/*
 * Fronts the remote data source for store coins, offers, free-product verification and payments.
 * Each of the four methods calls service.remote() and hands it one of the nested wrappers. The
 * wrappers forward results, errors and completion to the caller's listener unchanged. service is
 * public, and CoinMemoryCallback reaches the memory and local caches through it.
 */
package app.coins2

import app.base.ResultCallback2
import app.data.DataSourceFactory
import com.belnevel.common.model.Payment
import com.belnevel.common.model.StoreCoin
import com.belnevel.common.model.StoreCoinOffer

class StoreCoinRepository(val service: DataSourceFactory) {

	fun fetchStoreCoins(callback: Callback<List<StoreCoin>>) {
		service.remote().fetchStoreCoins(StoreCoinsCallback(callback))
	}

	fun fetchOffer(storeCoinId: Int, callback: ResultCallback2<StoreCoinOffer?>) {
		service.remote().fetchStoreCoinOffer(storeCoinId, OfferCallback(callback))
	}

	/**
	 * The token is sent through the remote saveFreeProduct call, and the Boolean that call reports
	 * reaches the caller unchanged.
	 */
	fun verifyStoreCoin(storeCoinToken: String, callback: Callback<Boolean>) {
		service.remote().saveFreeProduct(storeCoinToken, VerifyCallback(callback))
	}

	fun submitPayment(payment: Payment, callback: Callback<Boolean>) {
		service.remote().savePayment(payment, PaymentCallback(callback))
	}

	class StoreCoinsCallback(private val callback: Callback<List<StoreCoin>>) : Callback<List<StoreCoin>> {

		override fun onSuccess(data: List<StoreCoin>) {
			callback.onSuccess(data)
		}

		override fun onError(message: String) {
			callback.onError(message)
		}

		override fun onComplete() {
			callback.onComplete()
		}
	}

	class OfferCallback(private val callback: ResultCallback2<StoreCoinOffer?>) : ResultCallback2<StoreCoinOffer?> {

		override fun onSuccess(result: StoreCoinOffer?) {
			callback.onSuccess(result)
		}

		/**
		 * Progress values are discarded here, so the caller's onProgress is never called through
		 * this wrapper.
		 */
		override fun onProgress(value: Int) {

		}

		override fun onError(message: String) {
			callback.onError(message)
		}

		override fun onComplete() {
			callback.onComplete()
		}

	}

	class VerifyCallback(private val callback: Callback<Boolean>) : Callback<Boolean> {

		override fun onSuccess(data: Boolean) {
			callback.onSuccess(data)
		}

		override fun onError(message: String) {
			callback.onError(message)
		}

		override fun onComplete() {
			callback.onComplete()
		}

	}

	class PaymentCallback(private val callback: Callback<Boolean>) : Callback<Boolean> {

		override fun onSuccess(data: Boolean) {
			callback.onSuccess(data)
		}

		override fun onError(message: String) {
			callback.onError(message)
		}

		override fun onComplete() {
			callback.onComplete()
		}
	}

}
