// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served here): one document of
// the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String path, String id) {
        this.firestore = firestore;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /** Replaces the document with the data. */
    public Task<Void> set(Map<String, Object> data) {
        write(data);
        // Here the task is already complete when returned, unlike Firestore, whose task completes
        // later.
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data;
        synchronized (firestore) {
            Map<String, Object> stored = firestore.documents.get(path);
            data = stored == null ? null : new HashMap<>(stored);
        }
        return Tasks.forResult(new DocumentSnapshot(id, data));
    }

    void write(Map<String, Object> data) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // serverTimestamp() becomes the device's time at write here, where Firestore has the
            // server set it.
            copy.put(entry.getKey(), FieldValue.resolve(entry.getValue()));
        }
        synchronized (firestore) {
            firestore.documents.put(path, copy);
        }
    }
}
