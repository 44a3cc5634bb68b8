/*
 * Declares view calls for the loading state, a title and a message.
 */
package app.contracts

interface StatusView {
	fun setLoading(isLoading: Boolean)
	fun showTitle(title: String)
	fun showMessage(message: String)
}
