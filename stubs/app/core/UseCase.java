// Stand-in for a renamed CameraX (UseCase) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package app.core;

public class UseCase {
    public Object sessionConfig;

    public String getName() {
        return getClass().getSimpleName();
    }
}
