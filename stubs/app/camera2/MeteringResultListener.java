// Stand-in for a renamed CameraX (focus metering result listener) internal that app.camera2.MeteringController names; only what it uses.
package app.camera2;

public interface MeteringResultListener {
}
