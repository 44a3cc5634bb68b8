/*
 * Handles the two flags from MessageFragment's no-internet dialog: reload retries the network
 * check and load, and back closes the host activity.
 */
package app.chat

import kotlin.jvm.internal.Lambda

class ChatEventHandler(
    val fragment: MessageFragment
) : Lambda<Unit>(2), Function2<Boolean, Boolean, Unit> {

    override fun invoke(
        isReload: Boolean,
        isBack: Boolean
    ) {
        // If both flags are true, reload wins; if neither is set, it throws.
        when {
            isReload -> {
                fragment.checkNetworkAndLoad()
            }

            isBack -> {
                fragment.activity?.finish()
            }

            else -> {
                throw RuntimeException("event not found")
            }
        }
    }
}
