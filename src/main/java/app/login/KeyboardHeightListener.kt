package app.login

/**
 * Told the soft keyboard's height whenever it changes; 0 when it is hidden.
 */
fun interface KeyboardHeightListener {
    fun onHeightChanged(height: Int)
}
