/*
 * Runs a once-per-second countdown as a cold flow that is collected in place, so the call suspends
 * until the countdown ends.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Emits the values from [seconds] down to 0, one per second.
 */
suspend fun CoroutineScope.verifyCountdownFlow(
    seconds: Int,
    onBegin: (CoroutineScope) -> Unit,
    onFinish: () -> Unit,
    onTick: (Int) -> Unit
) {
    flow {
        for (i in seconds downTo 0) {
            // The delay comes before each emit, so the first tick arrives after one second. In
            // all, seconds+1 ticks arrive; for 3 they are 3, 2, 1, 0.
            delay(1000)
            emit(i)
        }
    }.onStart {
        // onBegin receives the caller's receiver scope, not the flow collector.
        onBegin(this@verifyCountdownFlow)
    }.onCompletion {
        // Runs on normal end and on error. Errors from the flow, onBegin or onFinish are then
        // logged by catch and not rethrown.
        onFinish()
    }.catch { error ->
        LoginLogger.info("verify", "${error.message ?: "Unkown Error"}")
    }.collect { onTick(it) }
}
