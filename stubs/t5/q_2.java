// Stand-in for a renamed transport-runtime (TransportContext) internal that app.core.ClassCallbackDispatcher names; only what it uses.
package t5;

public final class q_2 {
}
