// Stand-in for the old Fabric Crashlytics kit (com.crashlytics.android, not served here): sends
// nothing; a logged exception only goes to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logged", throwable);
    }
}
