// Stand-in for a renamed Firestore (query result) internal that the merged dispatchers (app.camera2.DispatchHandler, camera.*) name; only what they use.
package com.google.firebase.firestore;

public class a_2 {
}
