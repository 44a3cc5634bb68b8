// Stand-in for a renamed CameraX (SurfaceRequest) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.core;

import android.util.Size;

public class w1_2 {
    public Size a = new Size(0, 0);
}
