package calls

/** An answer of the random call's gift requests: the result, an error text, then the end. */
interface CallCallback {
    fun onSuccess(data: Any?)
    fun onError(error: String)
    fun onComplete()
}
