package coins

import com.belnevel.common.model.Coin
import core.MemoryCache

/** Shared in-memory cache, cleared with the others on logout. */
object CoinMemoryCache : MemoryCache<Coin>()
