/*
 * Enabled back callback with an empty handler; registering it swallows back presses.
 */
package `fun`.game4play.health.android.ui

import androidx.activity.OnBackPressedCallback

class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
    }
}
