package app.core

/**
 * The home presenter's callback: one object answers the notification loader (core.ResultCallback),
 * the location and online-status requests (core.ResultCallback2) and the store offers
 * (app.base.ResultCallback2). Failure and cancellation reach onError and onCancelled under either name.
 */
interface ResultCallback2<in T> : core.ResultCallback2<T>, core.ResultCallback<T>, app.base.ResultCallback2<T> {
    override fun onProgress(progress: Int) {}

    override fun onComplete() {}

    override fun onTypeCode(code: Int) = super<app.base.ResultCallback2>.onTypeCode(code)

    override fun onFailure(message: String) = onError(message)

    override fun onCanceled() = onCancelled()
}
