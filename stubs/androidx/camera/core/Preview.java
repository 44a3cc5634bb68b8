// Stand-in for CameraX (androidx.camera, not served here): the preview use case's surface
// provider type. The stand-in camera draws no frames, so no provider is ever asked for a surface.
package androidx.camera.core;

public final class Preview {
    private Preview() {
    }

    public interface SurfaceProvider {
    }
}
