// Stand-in for a renamed transport-runtime (SynchronizationGuard) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package b6;

public interface b_2 {
    /** A piece of work run under the guard. */
    interface a_2 {
        Object g();
    }
}
