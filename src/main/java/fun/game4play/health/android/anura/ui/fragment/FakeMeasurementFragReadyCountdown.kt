/*
 * Spaces four calls by one-second suspensions; cancelling the coroutine during any delay skips all
 * later calls.
 */
package `fun`.game4play.health.android.anura.ui.fragment

import ai.dordevik.anurasdk.output.K5.C
import kotlinx.coroutines.delay

/**
 * 开始前的倒计时：依次传入 3、2、1，每秒一步，结束后调用 o0。
 */
suspend fun runReadyToStartCountdown() {
    C.n0(null, "倒计时3")
    delay(1000)
    C.n0(null, "倒计时2")
    delay(1000)
    C.n0(null, "倒计时1")
    delay(1000)
    C.o0(null)
}
