// Stand-in for a renamed Play services Tasks (Task) internal that the merged dispatchers in app.camera2 name; only what they call.
package wa;

/** A finished task: its result or its exception. */
public class j_2 {
    public Object result;
    public Exception exception;

    public boolean r() {
        return exception == null;
    }

    public Object n() {
        return result;
    }

    public Exception m() {
        return exception;
    }
}
