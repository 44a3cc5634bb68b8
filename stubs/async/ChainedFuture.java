// Stand-in for a renamed CameraX (FutureChain) internal that the merged dispatchers in camera and app.camera2 name; only what they use.
package async;

import java.util.concurrent.Executor;

/** A chain of steps; the stand-in camera never captures, so the chain only keeps its steps. */
public class ChainedFuture {
    public final java.util.List<Object> steps = new java.util.ArrayList<>();

    public static ChainedFuture of(Object future) {
        return future instanceof ChainedFuture ? (ChainedFuture) future : new ChainedFuture();
    }

    public ChainedFuture then(Object step, Executor executor) {
        steps.add(step);
        return this;
    }
}
