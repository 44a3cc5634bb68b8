// Stand-in for a renamed Firestore (LocalStore) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package local;

public class LocalStore {
    public MutationStore mutationStore;
    public Persistence persistence;
    public DocumentCache documentCache;
    public IndexStore indexStore;
    public DocumentsView documentsView;
    public Object queryRunner;

    public interface Persistence {
        MutationStore getMutationStore(auth.Account user);

        void runTransaction(String name, Runnable work);
    }
}
