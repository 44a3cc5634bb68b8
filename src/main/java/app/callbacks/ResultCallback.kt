package app.callbacks

import androidx.activity.result.ActivityResultCallback
import app.historic.HistoricFragment

/**
 * The call history's camera and audio permission answer: once both are granted the presenter
 * records it, so the next call from the list starts without asking again. The int is the dispatch
 * tag the fragment passes.
 */
class ResultCallback(private val fragment: HistoricFragment, private val tag: Int) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.isNotEmpty() && result.values.all { it }) {
            fragment.providePresenter().stopCall()
        }
    }
}
