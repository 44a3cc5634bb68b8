/*
 * A lazily created single instance remembers one initialize call: the first runs onComplete, if
 * given, and every later call returns without running its own.
 */
package ads;

import android.content.Context;

/**
 * Starts the ads SDK once for the whole app.
 */
public final class AdsInitializer {
    private static AdsInitializer instance;
    private boolean initialized;

    public static synchronized AdsInitializer getInstance() {
        if (instance == null) instance = new AdsInitializer();
        return instance;
    }

    public void initialize(Context context, Runnable onComplete) {
        if (initialized) return;
        initialized = true;
        if (onComplete != null) onComplete.run();
    }

    public boolean isInitialized() {
        return initialized;
    }
}
