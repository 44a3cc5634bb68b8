// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics, not served here): sends
// nothing; a recorded exception only goes to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded for user " + userId, throwable);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
