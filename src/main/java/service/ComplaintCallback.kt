package service

import callbacks.ResultCallback2

/** Hands the answer of a report (complaint/save) from the random video repository to the presenter. */
class ComplaintCallback(private val callback: ResponseCallback<Boolean>) : ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean) = callback.onSuccess(result)
    override fun onMessage(message: String) = callback.onError(message)
    override fun onComplete() = callback.onComplete()
}
