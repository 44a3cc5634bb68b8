package app.mainthread

import pp.b0_2
import pp.x0_2

/**
 * Base dispatcher that runs its work through an Android handler.
 */
internal sealed class HandlerDispatcher : x0_2(), b0_2
