package androidx.lifecycle

import pp.w_2

/**
 * Abstract subtype of w_2 with no members of its own.
 */
public abstract class h_2 : w_2
