// Stand-in for a renamed Firestore (local store) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package local;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TargetStore {
    public final Tracker tracker = new Tracker();
    public final View view = new View();
    public final Map<Integer, TargetData> targets = new HashMap<>();

    public static class Tracker {
        public final Map<Integer, Object> tokens = new HashMap<>();

        public void track(Object resumeToken, int targetId) {
            tokens.put(targetId, resumeToken);
        }

        public void release(Collection<?> documents, int targetId) {
            tokens.remove(targetId);
        }
    }

    public static class View {
        private final Set<Object> documents = new HashSet<>();

        public Set<Object> snapshot() {
            return documents;
        }
    }
}
