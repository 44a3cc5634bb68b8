package app.wallet

import app.base.BaseView2
import com.belnevel.common.model.Payment

interface WalletView : BaseView2 {
    fun loadStoreCoins()

    /**
     * The callback gets whether the server verified the purchase.
     */
    fun pay(purchase: Payment, callback: (Boolean) -> Unit)

    fun loadCoinBalance()

    fun saveCoinToken(storeCoinToken: String)
}
