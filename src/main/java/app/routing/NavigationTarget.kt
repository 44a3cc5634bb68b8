package app.routing

import core.ResultCallback2

/** An answer of the random call that nothing waits for (the video online status, the historic call saved). */
class NavigationTarget : ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean) = Unit

    override fun onError(message: String) = Unit
}
