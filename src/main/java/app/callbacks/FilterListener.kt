package app.callbacks

import app.display.ScaleMode

/**
 * Interface for get call back when preference selected
 */
interface FilterListener {
    /**
     * Delivers the chosen age range and distance scale mode.
     */
    fun onPreferenceSelected(ageFrom: Int, ageTo: Int, distance: ScaleMode)
    fun onLoading()
    fun onFinished()

    /** A gift's animation played to its end (the gift player's listener). */
    fun onComplete() {}

    /** A gift's animation is waiting for data. */
    fun onBuffering() {}
}
