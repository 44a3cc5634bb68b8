package app.cache

import app.valuation3.ResultCallback2

/** Takes the answer of a valuation save that the screen does not wait for. */
class ListCache : ResultCallback2<Boolean> {
    override fun onError(message: String) {}

    override fun onCancelled() {}

    override fun onSuccess(result: Boolean) {}
}
