// Stand-in for a renamed transport-runtime (WorkInitializer) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package z5;

public final class o_2 {
    public final Store b;
    public final Scheduler c;

    public o_2(Store b, Scheduler c) {
        this.b = b;
        this.c = c;
    }

    /** The stored transport contexts. */
    public interface Store {
        Iterable<t5.q_2> M();
    }

    /** Schedules the upload of one context. */
    public interface Scheduler {
        void b(t5.q_2 context, int attempt);
    }
}
