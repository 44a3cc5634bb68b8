package ads

import app.ads2.ActivityAdHost
import com.google.android.gms.ads.AdListener

/**
 * The profile screen's native ad events: a failed load leaves the ad container empty, so
 * nothing is done with it.
 */
class NativeAdListener(val host: ActivityAdHost) : AdListener()
