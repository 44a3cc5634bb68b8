package listener

/** The random video screen shown now, told when the user leaves it with back. */
interface VideoRandomBackListener {
    fun onBackPressed()
}
