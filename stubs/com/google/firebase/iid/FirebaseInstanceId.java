// Stand-in for Firebase Instance ID (com.google.firebase.iid, not served here): the install's id
// and the push token of the FCM stand-in (FirebaseMessaging).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String id = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public String getId() {
        return id;
    }

    /**
     * Here a token is always returned at once, unlike the SDK's getToken(), which can return null
     * until a token has been generated.
     */
    public String getToken() {
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
