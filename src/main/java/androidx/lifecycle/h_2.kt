/*
 * Abstract class whose instances are kotlinx coroutine scopes, adding no members.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope as w_2

public abstract class h_2 : w_2
