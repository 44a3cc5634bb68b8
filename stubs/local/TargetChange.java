// Stand-in for a renamed Firestore (local view changes) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package local;

import java.util.ArrayList;
import java.util.List;

public class TargetChange {
    public int targetId;
    public Object resumeToken;
    public final List<Object> documents = new ArrayList<>();
    public boolean markedLimboFree;
}
