// Stand-in for a renamed CameraX (CameraFactory) internal that app.core.CameraExecutor names; only what it calls.
package z;

import java.util.Set;

public interface k_2 {
    /** Ids of the cameras that can be opened. */
    Set<String> a();
}
