package startup;

import com.belnevel.GlobalApplication;
import com.google.firebase.FirebaseApp;

/**
 * Starts the SDKs the app needs before its first screen.
 */
public final class AppStartup {
    private AppStartup() {
    }

    public static void initialize(GlobalApplication application) {
        FirebaseApp.initializeApp(application);
    }
}
