package app.routing

import core.ResultCallback2

/** The answer of saving the user's video online status when leaving the random call: nothing waits for it. */
class NavigationTarget : ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean) = Unit

    override fun onError(message: String) = Unit
}
