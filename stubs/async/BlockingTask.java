// Stand-in for a renamed Firestore (ThrottledForwardingExecutor) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package async;

import java.util.concurrent.Semaphore;

public class BlockingTask {
    public final Semaphore permit = new Semaphore(1);
}
