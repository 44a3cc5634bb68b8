// Stand-in for a renamed CameraX (camera repository) internal that the merged dispatchers in app.camera2 name; only what they call.
package y;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** The cameras of the process and the executor their shutdown reports on. */
public class v_2 {
    public final Registry a = new Registry();
    public Executor d = Runnable::run;

    public static final class Registry {
        public final Object a = new Object();
        public final Map<Object, Object> b = new LinkedHashMap<>();
        public final Collection<Object> c = new ArrayList<>();
        public nc.b_2 d;
    }
}
