/*
 * Writes a valuation status into the provider's valuation cache under a fixed key. The provider
 * returned by createProvider must be a ValuationCacheProvider, or the cast throws
 * ClassCastException.
 */
package app.valuation3

import app.holder.ProviderHolder
import app.valuation.ValuationCacheProvider

class ValuationStatusStore(val session: ProviderHolder) {
    fun saveValuationStatus(status: Int) {
        val provider = session.createProvider() as ValuationCacheProvider
        provider.valuationCache.putInt("logged_in_users_valuation_status", status)
    }
}
