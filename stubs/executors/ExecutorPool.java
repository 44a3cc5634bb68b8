// Stand-in for a renamed Firebase internal (executor holder) that auth.AuthProvider runs its continuation on: the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class ExecutorPool {
    public static final Executor DEFAULT = Runnable::run;

    private ExecutorPool() {
    }
}
