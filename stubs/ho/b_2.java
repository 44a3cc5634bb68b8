// Stand-in for a renamed a library (cancel listener) internal that the merged dispatchers in app.camera2 name; only what they call.
package ho;

public interface b_2 {
    void c();
}
