/*
 * Relays a g0_2 callback to the owner's h method while holding the owner's i lock, so concurrent
 * callbacks reach h one at a time.
 */
package app.core;

import z.g0_2;

public final class ForwardingListener implements g0_2.a_2
{
    public final y.m1_2 owner;

    public ForwardingListener(final y.m1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void a(final g0_2 source) {
        final y.m1_2 owner = this.owner;
        synchronized (owner.i) {
            owner.h(source);
        }
    }
}
