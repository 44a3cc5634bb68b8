package app.list

import com.belnevel.common.model.ListConfig
import com.belnevel.common.model.Visit

/**
 * Listener for the event of loading a list of visits.
 */
interface VisitListListener {

    /**
     * @param visits the list of loaded visits
     * @param config the list configuration of the loaded list
     */
    fun onVisitsLoaded(visits: List<Visit>, config: ListConfig?)

    /**
     * Called when a load ends; carries no data.
     */
    fun onLoadComplete()

    /**
     * @param message a message describing the error
     */
    fun onLoadError(message: String)
}
