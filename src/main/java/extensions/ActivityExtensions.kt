package extensions

import android.app.Activity
import app.dialog2.applyStatusBarTheme as applyTheme
import app.dialog2.showToast as toast

/** The status bar colours of [activity] for the device's day or night mode (app.dialog2's). */
fun applyStatusBarTheme(activity: Activity) = activity.applyTheme()

/** A toast of [message] over [activity] for [duration] (app.dialog2's). */
fun showToast(activity: Activity, message: String, duration: Int) = activity.toast(message, duration)
