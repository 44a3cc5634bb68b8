/*
 * Answers the no-internet dialog: retry reloads the history, otherwise finish closes the activity;
 * retry wins if both are set, and neither throws.
 */
package app.historic

class HistoricEventHandler(private val historicFragment: HistoricFragment) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(retry: Boolean, finish: Boolean) {
        when {
            retry -> HistoricFragment.reloadHistory(historicFragment)
            finish -> historicFragment.activity?.finish()
            else -> throw RuntimeException("event not found")
        }
    }
}
