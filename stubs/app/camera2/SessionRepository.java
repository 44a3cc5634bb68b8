// Stand-in for a renamed CameraX (CaptureSessionRepository) internal that app.camera2.DispatchRunnable (a merged dispatcher) names; only what it uses.
package app.camera2;

import java.util.LinkedHashSet;
import java.util.Set;

public class SessionRepository {
    public final Object lock = new Object();
    public final Set<Object> openSessions = new LinkedHashSet<>();
    public final Set<Object> closingSessions = new LinkedHashSet<>();
}
