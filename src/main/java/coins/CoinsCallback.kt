package coins

/** A screen part that shows the coin balance home reads, and is let go of with home. */
interface CoinsCallback {
    fun setCoinCount(coins: Int?)

    fun clearPresenter()
}
