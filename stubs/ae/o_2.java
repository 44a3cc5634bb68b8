// Stand-in for a renamed Firestore (GrpcCallProvider) internal that the merged dispatchers in app.camera2 name; only what they use.
package ae;

public class o_2 {
    public final Queue b = new Queue();

    public void a() {
    }

    public void b(Object channelState) {
    }

    public static final class Queue {
        public void b(Runnable task) {
            task.run();
        }
    }
}
