/*
 * RTM ResultCallback<Void> that ignores both success and failure.
 */
package app.call2

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class NoOpResultCallback : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {}
    override fun onFailure(errorInfo: ErrorInfo?) {}
}
