// Stand-in for a renamed Play services Tasks (Task) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package tasks;

/** A finished task: its result, or the exception it failed with. */
public class Task {
    public Object result;
    public Exception exception;

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
