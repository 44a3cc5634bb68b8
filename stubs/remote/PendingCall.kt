// Stands in for the renamed Play services remote call that viewmodel.ConfigProvider sends: the
// call carries a payload, and its callback completes the caller's task when the reply comes.
package remote

import tasks.CompletionSource

class PendingCall(val payload: Any?) {
    var callback: CallCallback? = null

    /** What the remote side calls back: the installed callback. */
    val callbackStub: Any?
        get() = callback
}

class CallCallback(val call: PendingCall, val source: CompletionSource) {
    fun onResult(result: Any?) {
        source.setResult(result)
    }
}

interface RemoteService {
    fun send(callbackStub: Any?, payload: Any?)
}

interface RemoteClient {
    fun getRemoteService(): RemoteService
}
