package app.user

import com.belnevel.common.model.Historic
import com.belnevel.common.model.ListConfig

/** Receives one page of the call history (historical), the server's message, and the end of the request. */
interface HistoricView {
    fun showHistoric(data: List<Historic>, listConfig: ListConfig?)
    fun showError(error: String)
    fun showEmpty()
}
