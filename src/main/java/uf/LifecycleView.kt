package uf

/**
 * A presenter that starts video calls: the camera/audio permission flag and the call itself.
 */
interface LifecycleView {
    /** True once the camera and audio permission was granted for calls. */
    fun isConnected(): Boolean

    /** Records that the camera and audio permission was granted. */
    fun release()

    /** Starts a call with the user; name is shown if the coins do not reach. */
    fun startCall(name: String?, type: String?)
}
