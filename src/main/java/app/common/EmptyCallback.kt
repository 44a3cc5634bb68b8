package app.common

import core.ResultCallback2

/** A request whose answer the caller does not need: the result and any message are dropped. */
class EmptyCallback : ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean) {}

    override fun onError(message: String) {}
}
