/*
 * On each c callback, decrements owner.b under owner.a and closes the owner once the count reaches
 * zero while flag c is set.
 */
package app.core;

public final class ReleaseListener implements y.z_2.a_2
{
    public final y.p1_2 owner;

    public ReleaseListener(final y.p1_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void c(final y.w0_2 image) {
        final y.p1_2 owner = this.owner;
        synchronized (owner.a) {
            --owner.b;
            if (owner.c && owner.b == 0) {
                owner.close();
            }
        }
    }
}
