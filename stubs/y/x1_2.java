// Stand-in for a renamed CameraX (UseCase) internal that the merged dispatchers in app.camera2 name; only what they use.
package y;

public class x1_2 extends app.core.x1_2 {
}
