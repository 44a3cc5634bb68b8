/*
 * Callback singleton that ignores its Boolean, for callers that need no result handling.
 */
package app.videochat

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Empty implementation
    }
}
