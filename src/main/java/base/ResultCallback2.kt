package base

/**
 * Outcome of a repository call: a result or an error message, then onCancel or onComplete when
 * the call is over; onTypeCode passes on the server's type_code of a refusal.
 */
interface ResultCallback2<T> {
    fun onSuccess(result: T)

    fun onError(message: String)

    fun onCancel() {}

    fun onComplete() {}

    fun onTypeCode(typeCode: Int) {}
}
