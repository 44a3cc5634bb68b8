// Stands in for the renamed Play services remote-call interface that viewmodel.ConfigProvider
// implements: dispatch(client, completionSource) runs the call and completes the source.
package api

interface RemoteCall {
    fun dispatch(iDecoder: Any?, iFtdc: Any?)
}
