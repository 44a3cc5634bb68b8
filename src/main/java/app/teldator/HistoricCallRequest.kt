package app.teldator

/** Hands a yes/no answer of the repository (cancel a search, save a status) to the view-model. */
open class HistoricCallRequest(private val callback: ResultCallback2) : callbacks.ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean) = callback.onSuccess(result)
    override fun onMessage(message: String) = callback.onError(message)
    override fun onComplete() = callback.onComplete()
}
