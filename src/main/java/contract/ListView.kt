package contract

/**
 * A screen listing users page by page (the blocked users).
 */
interface ListView {
    fun showLoading(loading: Boolean)

    fun showError(message: String)

    /** The first page came back empty. */
    fun showEmpty()

    fun showUsers(users: List<Any>)
}
