// Stand-in for a renamed Firestore (AbstractStream) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package remote;

public class Stream {
    public boolean started;
    public StreamState state;

    public boolean isStarted() {
        return started;
    }

    public void close(StreamState state, rpc.CallStatus status) {
        this.state = state;
        started = false;
    }

    public static class CallObserver {
        public Stream this$0 = new Stream();
    }
}
