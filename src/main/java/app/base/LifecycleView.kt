package app.base

/**
 * A presenter that can start a video call with a user and tracks the camera/audio permission.
 */
interface LifecycleView {
    fun isCallRunning(): Boolean
    fun stopCall()
    fun startCallWithUser(targetUserId: String, errorMessage: String)
}
