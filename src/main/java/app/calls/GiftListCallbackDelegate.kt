/*
 * Wraps a callback for a list of Gift objects and relays each success, finish and error event to
 * it unchanged.
 */
package app.calls

import com.belnevel.common.model.Gift

class GiftListCallbackDelegate(
    private val delegate: Callback<List<Gift>>
) : Callback<List<Gift>> {

    override fun onSuccess(data: List<Gift>) {
        delegate.onSuccess(data)
    }

    override fun onFinished() {
        delegate.onFinished()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
