// Stand-in for a renamed Play services Tasks (TaskCompletionSource) internal that the merged dispatchers in app.camera2 name; only what they call.
package wa;

/** Completes its task with a result or an exception. */
public class k_2 {
    public final j_2 task = new j_2();

    public void d(Object result) {
        task.result = result;
    }

    public void c(Exception exception) {
        task.exception = exception;
    }
}
