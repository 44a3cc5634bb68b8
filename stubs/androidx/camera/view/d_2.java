// Stand-in for a renamed CameraX view (SurfaceViewImplementation) internal that the merged dispatchers in app.camera2 name; only what they use.
package androidx.camera.view;

import android.util.Size;
import android.view.SurfaceView;

public class d_2 {
    public SurfaceView e;
    public final State f = new State();
    /** Told when the surface is released. */
    public c_2.a_2 g;

    public static final class State {
        public Object b;
        public Size a;
        public boolean d;

        public void a() {
            b = null;
            a = null;
        }

        public boolean b() {
            return false;
        }
    }
}
