package flags

/**
 * Process-wide mutable flags, all false by default. Being nullable, null is a distinct state from
 * false.
 */
object FeatureFlags {
    var isHomeVisible:Boolean? = false
    var isCallOngoing:Boolean? = false

    var isCallStarting:Boolean? = false

    var featureD:Boolean? = false

    var featureE:Boolean? = false


}
