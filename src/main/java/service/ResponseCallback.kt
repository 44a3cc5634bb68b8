package service

/** An answer of the random call's presenter requests: the value, an error text, then the end. */
interface ResponseCallback<T> {
    fun onSuccess(data: T)
    fun onComplete()
    fun onError(error: String)
}
