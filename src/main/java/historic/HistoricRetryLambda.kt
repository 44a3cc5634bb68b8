/*
 * Final retry step for the historic fetch: after verification it repeats the fetch with the same
 * offset, or shows the stored message and then showEmpty.
 */
package historic

import app.user.HistoricView

class HistoricRetryLambda(
    private val repository: HistoricRepository,
    private val historicIdOffset: String?,
    private val callback: HistoricView,
    private val message: String
) : (Boolean) -> Unit {
    override fun invoke(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            repository.fetchHistoric(historicIdOffset, callback)
        } else {
            callback.showError(message)
            callback.showEmpty()
        }
    }
}
