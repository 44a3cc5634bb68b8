/*
 * Callback that ignores a Boolean request outcome, along with errors and completion.
 */
package app.videocall

import app.teldator.ResultCallback2

class DiscardingBooleanCallback : ResultCallback2 {
    override fun onSuccess(result: Any?) { result as Boolean }
    override fun onError(error: String) = Unit
    override fun onComplete() = Unit
}
