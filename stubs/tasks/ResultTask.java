// Stand-in for a renamed Play services Tasks (continuation task) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package tasks;

public final class ResultTask {
    private ResultTask() {
    }

    public interface ResultListener {
        void onResult(Object result);
    }

    public static class ForwardingListener implements ResultListener {
        public ResultListener outer;
        public Exception failure;

        @Override
        public void onResult(Object result) {
            if (outer != null) outer.onResult(result);
        }

        public void onFailure(Exception e) {
            failure = e;
        }
    }
}
