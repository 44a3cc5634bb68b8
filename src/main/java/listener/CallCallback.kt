package listener

/**
 * The random video host as its screens drive it: fetch a random partner again, and move between
 * the search, loading (inviting), match-found and call screens.
 */
interface CallCallback {
    fun scheduleVideoFetch()

    fun startSearch()

    fun showRandomResult()

    fun showRandomMatch()

    fun showRandomIntro()
}
