package app.ads2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.core.iw

/**
 * Loads and shows interstitial ads, counting requests per placement and
 * skipping users whose level is 3 or higher.
 */
class InterstitialManager(
    private var activity: Activity?,
    private var context: Context?
) {

    /**
     * No-op callback for requests that need no follow-up after a successful load.
     */
    object EmptyCallback : Function0<Unit> {
        override fun invoke() {

        }
    }

    object PlacementMap {
        /**
         * The array size must be at least 8, or setting slot 7 throws when the object is first
         * used. Slots past 7 stay 0.
         */
        val  placementCodes = IntArray(androidx.activity.k_2.a().size).apply {
            this[0] = 1
            this[1] = 2
            this[2] = 3
            this[3] = 4
            this[4] = 5
            this[5] = 6
            this[6] = 7
            this[7] = 8
        }
    }

    var interstitialAd: s8.a_2? = null
    /**
     * This stays true after a successful load until an AdEventCallback handler clears it.
     */
    var isLoading: Boolean? = false

    private val tag = InterstitialManager::class.java.simpleName

    private var hasShown: Boolean? = false
    private var sessionPrefs = context?.let { SessionPrefs(it, 0) }
    private var handler: Handler? = Handler(Looper.getMainLooper()) // Main looper handler
    private var dialog: iw? = activity?.let { iw(it) }

    /**
     * Current user's level; throws when the user is missing or the level is 0.
     */

    val userLevel: Int
        get() {

            val userLevel =
                sessionPrefs?.currentUser()?.userLevel

            // After release, sessionPrefs is null, so this getter always throws.
            if (userLevel == 0) throw RuntimeException("userLevel not found")

            val userLevel2 =
                sessionPrefs?.currentUser()?: throw RuntimeException("userLevel not found")

            return userLevel2.userLevel
        }



    // ------------------ InterstitialAd callback ------------------

    fun showAd(s: InterstitialManager) {
        if (s.interstitialAd != null) {
            // The loaded ad gets an AdEventCallback and is shown on the activity; its events clear
            // the flag. With no ad, the flag is cleared so a later request can load.
            s.interstitialAd?.c(AdEventCallback(s))
            s.activity?.let { s.interstitialAd?.e(it) }
        } else {
            s.isLoading = false
        }
    }



    // ------------------ Public methods for loading, showing, etc. ------------------

    fun loadAd(s: String) {
        // Index 0 touches no counter and prerunner 0 skips the threshold, so this always requests
        // a load.
        loadInterstitial(s, 0, 0, EmptyCallback)
    }

    // ------------------ Inner Logic ------------------

    fun onAdRequest(type: Int, s: String,index:Int,prerunner: Int?,callback: Function0<Unit>)
    {
        // Type 9 gates the opposite way from loadInterstitial. It loads only while the count is
        // below prerunner.
        if (type ==9)
        {
            if (userLevel< 3) {

                // Skip if hasShown is set and the user level is at least 2
                if (hasShown == true && userLevel >= 2) {
                    return
                }

                // Check if the counter has reached prerunner
                val currentCount = incrementForPlacement(index,prerunner)

                if (prerunner != 0) {
                    // A null prerunner throws here, since null is not 0.
                    if (currentCount >= prerunner!!) {
                        // Threshold reached: run the callback only while isLoading is set
                        if (isLoading == true) {
                            callback()
                        }
                        return
                    }
                }

                // If ad is not loading, load a new ad
                if (isLoading != true) {
                    // Set before the request so repeated calls during the load do not start a
                    // second one.
                    isLoading = true

                    context?.let {
                        val b =  i8.e_2.a_2()
                        val adRequest = i8.e_2(b)
                        s8.a_2.b(
                            it, s,
                            adRequest, ManagerLoadCallback(this)
                        )                    }

                }
            }
        }
        else
        {
            loadInterstitial(s,index,prerunner,callback)
        }
    }

    /**
     * Releases resources.
     */
    fun release() {
        // After this, userLevel throws, so no method that reads it may run. Pending
        // showLoadingDialog reposts are removed before the handler is dropped.
        dialog?.let {
            it.m()
            dialog = null
        }
        interstitialAd = null
        sessionPrefs = null
        this.activity = null
        context = null
        isLoading = null
        hasShown = null
        // Remove any pending callbacks
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }


    fun loadInterstitial(
        adUnitId: String,
        index: Int,
        prerunner: Int?,
        callback: Function0<Unit>
    ) {

        // Ensure we can proceed
        if (userLevel >= 3) return


        if (hasShown == true && userLevel >= 2) return

        // Increment relevant counter
        val currentCount = incrementForPlacement(index, prerunner)

        if (prerunner != 0) {
            // With prerunner 3 the counter runs 1, 2, 3, 1, 2, 3, so every third call loads.
            if (currentCount < prerunner!!) {
                // Haven't reached the threshold yet
                return
            }
        }

        // Create a new ad request
        val b = i8.e_2.a_2()
        val adRequest = i8.e_2(b)

        // Load new ad
        context?.let {
            // The caller's callback runs only after a successful load.
            s8.a_2.b(it,adUnitId,adRequest, InterstitialLoadCallback(this,callback))
        }
    }

    fun showLoadingDialog() {

        if (userLevel >= 3) return

        if (hasShown == true && userLevel >= 2) return

        // This reposts every second while no dialog is available, until a level check fails
        // or release clears the handler.
        if (dialog?.d !is Dialog) handler?.postDelayed({ showLoadingDialog() }, 1000)
        if ((dialog?.d as? Dialog)?.isShowing == true) return
        // Show the requested dialog
        (dialog?.d as? Dialog)?.setCancelable(true)
        (dialog?.d as? Dialog)?.create()
        (dialog?.d as? Dialog)?.show()
    }

    fun incrementForPlacement(index: Int, prerunner: Int?): Int {

        // Index n uses slot n-1. Index 0 returns 0 without touching prefs, and a negative or too
        // large index throws.
        val i = if (index ==0) -1 else  PlacementMap.placementCodes[index-1]

        return when (i) {
            1 -> incrementCounter(this,prerunner,"logged_in_users_ad_all")
            2 -> incrementCounter(this,prerunner,"logged_in_users_ad_nearby")
            3 -> incrementCounter(this,prerunner,"logged_in_users_ad_like")
            4 -> incrementCounter(this,prerunner,"logged_in_users_ad_message")
            5 -> incrementCounter(this,prerunner,"logged_in_users_ad_message_read")
            6 -> incrementCounter(this,prerunner,"logged_in_users_ad_profile")
            7 -> incrementCounter(this,prerunner,"logged_in_users_ad_nearby_card")
            8 -> incrementCounter(this,prerunner,"logged_in_users_ad_picker_view")
            else -> 0
        }
    }

    companion object {
        /**
         * The stored count cycles through 1..prerunner. With prerunner 0 it is always 1. A null
         * prerunner throws unless sessionPrefs is null.
         */
        fun incrementCounter(im: InterstitialManager, prerunner: Int?, key: String): Int {
            val current = im.sessionPrefs?.preferences?.getInt(key, 0)
            return if (current != null) {
                if (current >= prerunner!!) {
                    im.sessionPrefs?.putInt(key, 1)
                    1 // Reset counter if prerunner is reached
                } else {
                    im.sessionPrefs?.putInt(key, current + 1)
                    current + 1
                }
            } else {
                // This is reached only when sessionPrefs is null, so nothing is stored.
                im.sessionPrefs?.putInt(key, 1)
                1 // First ad load for this placement
            }
        }

    }

}
