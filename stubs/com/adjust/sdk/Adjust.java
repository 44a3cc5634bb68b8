// Stand-in for the Adjust attribution SDK (not served): keeps the configuration and the resumed state, sends nothing.
package com.adjust.sdk;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static boolean isEnabled() {
        return config != null;
    }
}
