/*
 * ValuationProvider that only keeps a LocalCache, adding no members of its own.
 */
package app.valuation

import app.valuation3.ValuationProvider
import app.base.LocalCache

class ValuationCacheProvider(val valuationCache: LocalCache) : ValuationProvider
