// Stand-in for Firebase Instance ID's result (com.google.firebase.iid, not served here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
