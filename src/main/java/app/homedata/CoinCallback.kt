package app.homedata

import app.video.Callback
import com.belnevel.common.model.Coin

/** Receives the coin balance read from the local store. */
interface CoinCallback : Callback<Coin>
