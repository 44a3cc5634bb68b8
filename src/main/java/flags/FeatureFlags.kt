package flags

/**
 * Process-wide mutable flags, all false by default. Being nullable, null is a distinct state from
 * false.
 */
object FeatureFlags {
    var featureA:Boolean? = false
    var featureB:Boolean? = false

    var featureC:Boolean? = false

    var isTeldaTorOpen:Boolean? = false

    var featureE:Boolean? = false


}
