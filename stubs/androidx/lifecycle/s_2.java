// Stand-in for a renamed androidx.lifecycle (Observer) internal that the merged dispatchers in app.camera2 name; only what they call.
package androidx.lifecycle;

public interface s_2 {
    void a(Object value);
}
