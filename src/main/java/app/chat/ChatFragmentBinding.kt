package app.chat

import core.ResultCallback2

/** Takes the answer of the online-status update home sends on start; nothing waits for it. */
class ChatFragmentBinding : ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean) {}

    override fun onError(message: String) {}
}
