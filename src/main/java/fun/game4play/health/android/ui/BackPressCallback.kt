package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.n.A

/**
 * Built with true; its only override is empty.
 */
class BackPressCallback : A(true) {
    /**
     * Intentionally empty: invoking this callback does nothing.
     */
    override fun d() {
    }
}
