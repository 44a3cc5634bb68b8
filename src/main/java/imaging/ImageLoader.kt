package imaging

import app.core.Cache
import com.belnevel.common.model.Coin
import memory.KeyedMemory

/** The coin balance the video screens read, kept in memory for the app run, by user id. */
object ImageLoader : Cache<Coin> by KeyedMemory()
