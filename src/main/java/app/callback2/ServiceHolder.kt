/*
 * Holds one OverlayWrapper in a read-only property so it can be handed around.
 */
package app.callback2

import di.OverlayWrapper

class ServiceHolder(val service: OverlayWrapper)
