package flags

/**
 * Process-wide mutable flags, all false by default. Being nullable, null is a distinct state from
 * false.
 */
object FeatureFlags {
    var isHomeVisible:Boolean? = false
    var isCallOngoing:Boolean? = false

    var isCallStarting:Boolean? = false

    var isTeldaTorOpen:Boolean? = false

    var featureE:Boolean? = false

    /** True while the coin store is open (CoinActivity onResume..onDestroy). */
    var isScreenActive: Boolean = false

    /** True while the VIP store is open (VipActivity onResume..onDestroy). */
    var vipScreenActive: Boolean = false


}
