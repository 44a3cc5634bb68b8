package app.messaging

import di.ComponentHolder

/**
 * Holds the component provider only; it declares no behaviour of its own.
 */
class MessageServiceHolder(
    val provider: ComponentHolder
) {

}
