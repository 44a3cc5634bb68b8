// Stand-in for a renamed Play services Tasks (Continuation) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}
