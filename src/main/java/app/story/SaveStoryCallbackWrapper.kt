package app.story

import app.base.ResultCallback2

/** Hands the story delete result (true when deleted) on to the presenter's callback. */
class SaveStoryCallbackWrapper(private val callback: ResultCallback2<Any>) : ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean) = callback.onSuccess(result)

    override fun onError(message: String) = callback.onError(message)

    override fun onComplete() = callback.onComplete()
}
