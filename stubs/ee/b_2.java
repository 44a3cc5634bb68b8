// Stand-in for a renamed Firebase (Provider) internal that the merged dispatchers in app.camera2 name; only what they use.
package ee;

public interface b_2<T> {
    T get();
}
