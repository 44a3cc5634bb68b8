package service

import callbacks.ResultCallback2

/** Hands a translated chat message (translate/message) to the presenter. */
class TranslateResultCallback(private val callback: ResponseCallback<String>) : ResultCallback2<String> {
    override fun onSuccess(result: String) = callback.onSuccess(result)
    override fun onMessage(message: String) = callback.onError(message)
    override fun onComplete() = callback.onComplete()
}
