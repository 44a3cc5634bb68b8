// Stand-in for a renamed WorkManager (callback) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package work;

public interface Callback {
}
