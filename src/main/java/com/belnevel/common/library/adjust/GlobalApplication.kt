/*
 * Starts the Adjust SDK in production mode with warning-level logging when the process starts. It
 * then registers AdjustLifecycleCallbacks to receive activity lifecycle events.
 */
package com.belnevel.common.library.adjust

import android.app.Application
import android.os.Build

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

import app.lifecycle.AdjustLifecycleCallbacks

class GlobalApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        val adjustConfig = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        adjustConfig.setLogLevel(LogLevel.WARN)
        // The configuration reaches the SDK before the lifecycle callbacks are registered.
        Adjust.onCreate(adjustConfig)

        // The lifecycle callbacks are registered on Android 4.0 (API 14) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        }
    }
}
