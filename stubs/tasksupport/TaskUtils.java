// Stand-in for a renamed Play services Tasks (executors) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package tasksupport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskUtils {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskUtils() {
    }
}
