// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not served here): the
// component registrar; its factory hands out the FirebaseMessaging instance.
package com.google.firebase.messaging;

public class FirebaseMessagingRegistrar {
    public static Object _lambda$getComponents$0$FirebaseMessagingRegistrar(Object container) {
        return FirebaseMessaging.getInstance();
    }
}
