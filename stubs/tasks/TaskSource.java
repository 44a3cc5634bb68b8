// Stand-in for a renamed Play services Tasks (TaskCompletionSource) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package tasks;

public class TaskSource {
    public Exception failure;

    public void fail(Exception e) {
        failure = e;
    }
}
