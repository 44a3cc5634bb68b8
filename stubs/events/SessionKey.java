// Stand-in for a renamed Firebase (subscriber key) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package events;

public class SessionKey {
    public void notify(SessionListener listener) {
    }
}
