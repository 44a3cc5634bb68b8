// Stand-in for a renamed gRPC (channel task) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.camera2;

public final class q_2 implements Runnable {
    public q_2(Object provider, Object state, int kind) {
    }

    @Override
    public void run() {
    }
}
