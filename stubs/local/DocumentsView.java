// Stand-in for a renamed Firestore (LocalDocumentsView) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package local;

public class DocumentsView {
    public final DocumentCache documentCache;
    public final MutationStore mutationStore;
    public final IndexStore indexStore;

    public DocumentsView(DocumentCache documentCache, MutationStore mutationStore, IndexStore indexStore) {
        this.documentCache = documentCache;
        this.mutationStore = mutationStore;
        this.indexStore = indexStore;
    }

    public void getDocuments(collection.KeySet keys) {
    }
}
