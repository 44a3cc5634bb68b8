// Stand-in for a renamed Firestore (timed task) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package async;

public class TimedTask {
    public long lastRunTime;
}
