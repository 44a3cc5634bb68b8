// Stand-in for a renamed CameraX (UseCase) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.core;

public class x1_2 {
    public Object k;

    public String f() {
        return getClass().getSimpleName();
    }
}
