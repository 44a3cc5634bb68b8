package app.data

import app.base.LocalCache
import app.vip.VipRepository
import g7.ApiHolder

/**
 * The VIP store's data source: its remote side is the VipRepository over the session store.
 */
class PaymentDataSource(private val localCache: LocalCache) : ApiHolder {
    private val repository by lazy { VipRepository(localCache) }

    override fun provide(): VipRepository = repository
}
