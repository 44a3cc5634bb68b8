package gender.filter

/**
 * Answer of the no-internet dialog of the random video tab: "try again" starts the random video
 * again (its checks run anew), cancel leaves the tab as it is.
 */
class NoInternetListener(private val fragment: TeldaTorFragment) : (Boolean, Boolean) -> Unit {
    override fun invoke(retry: Boolean, cancelled: Boolean) {
        if (retry && fragment.isAdded) fragment.startRandomVideo()
    }
}
