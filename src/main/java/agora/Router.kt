package agora

/** Where the random call gets a fresh token for its video channel (token/cc). */
interface Router {
    fun fetchAgoraIo(channel: String, callback: AgoraCallback)
}
