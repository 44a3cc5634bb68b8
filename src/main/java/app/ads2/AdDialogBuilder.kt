package app.ads2

import android.app.Activity
import android.content.Context

class AdDialogBuilder(private val activity: Activity, context: Context?) : androidx.appcompat.app.b_2.a_2(context) {

    private var dialog: androidx.appcompat.app.b_2? = null
    private var adLoader: w8.b_2? = null
    private val TAG = AdDialogBuilder::class.java.simpleName
    /**
     * A null context reaches the base constructor first, then throws here.
     */
    private var prefs = SessionPrefs(context!!, 0)



}
