/*
 * Mutable holder of one media URL, scaling choice and mute flag.
 */
package app.display

class RenderConfig {
    var mediaUrl: String? = null
    var scaleMode: ScaleMode? = null
    var muted: Boolean = false
}
