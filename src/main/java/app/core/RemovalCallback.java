/*
 * Future callback that removes request from owner through z on both success and failure. On
 * failure it also passes the Throwable to completer.d, after the removal.
 */
package app.core;

public final class RemovalCallback implements c0.c_2
{
    public final n0.b_2.a_2 completer;
    public final y.m0_2.p_2 request;
    public final y.m0_2 owner;

    public RemovalCallback(final y.m0_2 owner, final y.m0_2.p_2 request, final n0.b_2.a_2 completer) {
        this.owner = owner;
        this.request = request;
        this.completer = completer;
    }

    @Override
    public final void a(final Throwable t) {
        this.owner.z(this.request);
        this.completer.d(t);
    }

    @Override
    public final void onSuccess(final Object o) {
        this.owner.z(this.request);
    }
}
