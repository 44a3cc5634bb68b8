// Stand-in for a renamed Play services Tasks (Continuation) internal that the merged dispatchers in app.camera2 name; only what they call.
package wa;

public interface a_2 {
    Object n(j_2 task) throws Exception;
}
