/*
 * Asks the factory for a likes sink and sets the force-refresh flag on that instance.
 */
package app.list

import sink.DefaultLikesVisitsSink

class ForceRefreshController(val mFactory: ListProviderFactory) {
    val repository: ListProviderFactory get() = mFactory

    fun enableForceRefresh() {
        (mFactory.newLikesSink() as DefaultLikesVisitsSink).shouldForceRefresh = true
    }
}
