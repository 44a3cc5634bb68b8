package app.listener

/** Hears the image source chosen in the picker's dialog; null when the choice was cancelled. */
interface ImagePickerCallback {
    fun onPicked(output: Any?)
}
