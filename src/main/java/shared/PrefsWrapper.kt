package shared

import app.ads2.SessionPrefs

/** Hands the home screen's session preferences on as its settings store (location save). */
class PrefsWrapper(private val prefs: SessionPrefs) {
    val localCache get() = prefs
}
