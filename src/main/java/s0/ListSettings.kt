package s0

/** Settings a list factory is built with; the video lists take the default. */
class ListSettings {
    companion object {
        @JvmField
        val DEFAULT = ListSettings()
    }
}
