package `fun`.game4play.health.android

import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper 10 ms at a time until [block] gives a value, for at most about 20 s. */
fun <T> await(block: () -> T?): T {
    repeat(1000) {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        block()?.let { return it }
        Thread.sleep(10)
    }
    error("timed out")
}
