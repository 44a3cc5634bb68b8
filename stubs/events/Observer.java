// Stand-in for a renamed a library (progress observer) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package events;

public interface Observer {
    void onProgress(Object value);
}
