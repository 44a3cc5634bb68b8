// Stand-in for a renamed CameraX (Preview use case) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.core;

public class i1_2 extends x1_2 {
}
