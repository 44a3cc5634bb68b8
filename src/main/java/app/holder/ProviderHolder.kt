/*
 * Keeps one LocalCache; each createProvider call returns a new ValuationCacheProvider over that
 * same cache, so all providers share its contents.
 */
package app.holder

import app.base.LocalCache
import app.valuation.ValuationCacheProvider
import app.valuation3.ValuationProvider

class ProviderHolder(provider: LocalCache, variant: Int) {

    val provider: LocalCache

    init {
        // Every variant keeps the same cache
        if (variant != 1) {
            this.provider = provider
        } else {
            this.provider = provider
        }
    }

    fun createProvider(): ValuationProvider {
        return ValuationCacheProvider(provider)
    }
}
