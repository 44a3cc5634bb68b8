// Stand-in for a renamed Firestore (MutationQueue) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package local;

import java.util.List;

public interface MutationStore {
    List<mutation.Batch> getAllBatches();

    default void setStreamToken(proto.TokenBytes token) {
    }
}
