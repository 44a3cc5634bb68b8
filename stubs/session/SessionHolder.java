// Stand-in for a renamed Firebase (session) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package session;

public final class SessionHolder {
    private SessionHolder() {
    }

    public static class SessionOwner {
    }
}
