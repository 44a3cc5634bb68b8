/*
 * Second callback that drops a Boolean outcome; addItem uses it for status saves.
 */
package app.videocall

import app.teldator.ResultCallback2

class DiscardingBooleanCallbackTwo : ResultCallback2 {
    override fun onSuccess(result: Any?) { result as Boolean }
    override fun onError(error: String) = Unit
    override fun onComplete() = Unit
}
