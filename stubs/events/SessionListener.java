// Stand-in for a renamed Firebase (subscriber) internal that app.camera2.CallSignalTask (a merged dispatcher) names; only what it uses.
package events;

public interface SessionListener {
}
