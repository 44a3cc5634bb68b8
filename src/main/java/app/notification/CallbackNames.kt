package app.notification

import core.ResultCallback

/*
 * The settings requests report to a core.ResultCallback under the names the presenters use:
 * an error is its failure, and the end of a request is reported as its onCanceled.
 */
internal fun ResultCallback<*>.onError(message: String) = onFailure(message)

internal fun ResultCallback<*>.onError2(message: String) = onFailure(message)

internal fun ResultCallback<*>.onComplete() = onCanceled()
