// Stand-in for a renamed a library (task helper) internal that the merged dispatchers in app.camera2 name; only what they use.
package co;

public class c_2 {
}
