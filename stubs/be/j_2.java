// Stand-in for a renamed Firebase (Provider) internal that the merged dispatchers in app.camera2 name; only what they call.
package be;

public interface j_2 {
    Object get();
}
