// Stand-in for a renamed Guava/CameraX (ListenableFuture) internal that the merged dispatchers in app.camera2 name; only what they call.
package nc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A future that is set once and then runs its listeners on their executors. */
public class b_2 {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    public Object value;
    public Exception error;

    public synchronized boolean set(Object result) {
        if (done) return false;
        value = result;
        finish();
        return true;
    }

    public synchronized boolean fail(Exception e) {
        if (done) return false;
        error = e;
        finish();
        return true;
    }

    private void finish() {
        done = true;
        for (Runnable listener : listeners) listener.run();
        listeners.clear();
    }

    /** Runs the listener on the executor once the future is set. */
    public synchronized void d(Runnable listener, Executor executor) {
        Runnable run = () -> executor.execute(listener);
        if (done) run.run(); else listeners.add(run);
    }
}
