package app.teldator

/** A plain request's outcome as the random call's view-model takes it. */
interface ResultCallback2 {
    fun onSuccess(result: Any?)
    fun onError(error: String)
    fun onComplete()
}
