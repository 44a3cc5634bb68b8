// Stand-in for a renamed CameraX (state observable) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package cameraimpl;

public final class PolicySource {
    private PolicySource() {
    }

    public interface PolicyListener {
        void onPolicy(Object owner);
    }
}
