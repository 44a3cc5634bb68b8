// Stand-in for a renamed Firestore (MutationBatch) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package mutation;

import java.util.ArrayList;
import java.util.List;

public class Batch {
    public final List<Change> mutations = new ArrayList<>();
}
