// Stand-in for a renamed CameraX (Camera2CameraImpl) internal that the merged dispatchers in app.camera2 name; only what they use.
package app.camera2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** A camera: its attached use cases, its state (d) and its control (f); the stand-in opens nothing. */
public class z_2 {
    public Executor c = Runnable::run;
    public final AtomicInteger m = new AtomicInteger();
    public final Attached a = new Attached();
    public final Control f = new Control();
    public final Gate g = new Gate();
    public int d = 1;
    public Object i;
    public Object k;

    public void n(String message, Throwable error) {
        android.util.Log.d("Camera", message, error);
    }

    public void j() {
    }

    public void v() {
    }

    public void y() {
    }

    public void s() {
    }

    public void l() {
    }

    public void o() {
    }

    public boolean q() {
        return i == null;
    }

    public void w(int state) {
        d = state;
    }

    /** The use cases attached to the camera, by key. */
    public static final class Attached {
        public final Map<String, Object> b = new LinkedHashMap<>();

        public boolean e(String key) {
            return b.containsKey(key);
        }

        public Map<String, Object> b() {
            return b;
        }

        public void g(String key, Object config) {
            b.put(key, config);
        }
    }

    public static final class Control {
        public boolean active;

        public void l() {
        }

        public void s(boolean value) {
            active = value;
        }
    }

    public static final class Gate {
        public boolean a() {
            return true;
        }
    }
}
