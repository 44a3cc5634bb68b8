package agora

/** The answer of a video channel token request: the AgoraIo with the token, an error text, then the end. */
interface AgoraCallback {
    fun onSuccess(data: Any?)
    fun onError(error: String)
    fun onComplete()
}
