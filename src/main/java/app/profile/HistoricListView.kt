/*
 * Declares list callbacks; showHistorics takes a nullable list whose untyped map entries may also
 * be null.
 */
package app.profile

interface HistoricListView {

    fun showHistorics(historics: List<HashMap<Any, Any>?>?)

    fun showHistoricDetail(profileId: String?, historicItems: Int)

    fun setLoading(loading: Boolean)

    fun hideEmpty()

    fun showEmpty()

    fun showCount(missedRequests: Int)

    fun showProgress()

    fun showTitle(title: String?)
}
