// Stand-in for a renamed CameraX internal (camera state observable) that app.camera2.MessageTask names; only what it uses.
package app.camera2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class p_2 {
    public final Callbacks r_3 = new Callbacks();

    /** The registered listeners and the executor each is told on. */
    public static final class Callbacks {
        public final Set<Object> a = new LinkedHashSet<>();
        public final Map<Object, Executor> b = new LinkedHashMap<>();
    }
}
