// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served here): a value the store
// fills in when it writes; serverTimestamp() becomes the write time.
package com.google.firebase.firestore;

public final class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    static Object resolve(Object value) {
        return value == SERVER_TIMESTAMP ? new java.util.Date() : value;
    }
}
