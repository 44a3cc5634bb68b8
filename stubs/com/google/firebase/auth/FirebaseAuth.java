// Stand-in for Firebase Authentication (com.google.firebase.auth, not served here): holds the
// signed-in user of this install in memory. No network; a sign-in stand-in that lets the code run.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a new anonymous user with a generated uid, who becomes the current user. */
    public synchronized Task<FirebaseUser> signInAnonymously() {
        currentUser = new FirebaseUser(this, UUID.randomUUID().toString());
        return Tasks.forResult(currentUser);
    }

    synchronized void deleted(FirebaseUser user) {
        if (currentUser == user) currentUser = null;
    }
}
