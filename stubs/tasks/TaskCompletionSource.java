// Stand-in for a renamed Play services Tasks (TaskCompletionSource) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package tasks;

/** Completes its task with a result or an exception. */
public class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.result = result;
    }

    public void setException(Exception exception) {
        task.exception = exception;
    }
}
