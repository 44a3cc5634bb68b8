package app.callbacks

/**
 * Call back for get boolean result
 */
interface ResultListener {
    /**
     * Reports a boolean outcome; message may be null when there is none.
     */
    fun onResult(result: Boolean, message: String?, magnitude: Int, distance:Int, unitSystem:String)
}
