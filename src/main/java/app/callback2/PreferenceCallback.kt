/*
 * Passes every Callback event for Preference results straight through to the wrapped delegate,
 * without changing or filtering it.
 */
package app.callback2

import com.belnevel.common.model.Preference

class PreferenceCallback(private val delegate: Callback<Preference>) : Callback<Preference> {
    override fun onSuccess(data: Preference) {
        delegate.onSuccess(data)
    }

    override fun onFinish() {
        delegate.onFinish()
    }

    override fun onError(message: String) {
        delegate.onError(message)
    }
}
