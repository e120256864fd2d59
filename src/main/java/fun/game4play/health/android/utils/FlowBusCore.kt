/*
 * Name-keyed event bus built on shared flows. postEvent writes each value, after its delay on a
 * main-thread scope, to both the plain and the sticky flow for that name. observeEvent collects
 * one of the two in a lifecycle-bound coroutine while the owner is at least minState. Sticky flows
 * replay the last value to new observers; plain ones reach only active collectors.
 */
package `fun`.game4play.health.android.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

internal object FlowBusCore {
    // Sentinel value that observers skip instead of delivering
    private val skipSentinel = Any()
    private val scope = MainScope()
    private val flows = hashMapOf<String, MutableSharedFlow<Any>>()
    private val stickyFlows = hashMapOf<String, MutableSharedFlow<Any>>()

    fun getOrCreateFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> {
        val targetMap = if (isSticky) stickyFlows else flows
        var flow = targetMap[eventName]
        if (flow == null) {
            // One extra buffer slot with DROP_OLDEST means emit never suspends, and a newer value
            // displaces one that slow collectors have not yet taken; replay 1 hands sticky
            // collectors the latest value on subscription.
            flow = MutableSharedFlow(
                replay = if (isSticky) 1 else 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            targetMap[eventName] = flow
        }
        return flow
    }

    private fun <T> invokeReceived(value: Any?, receiver: (T) -> Unit) {
        try {
            // Exceptions from the receiver, including a failed cast inside it, are swallowed so
            // collection keeps running.
            @Suppress("UNCHECKED_CAST")
            receiver(value as T)
        } catch (_: Exception) {
        }
    }

    fun observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (Any) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                getOrCreateFlow(eventName, isSticky).collectLatest { value ->
                    if (value == skipSentinel) return@collectLatest
                    launch(dispatcher) { invokeReceived(value, onReceived) }
                }
            }
        }
    }

    fun postEvent(eventName: String, value: Any?, timeMillis: Long) {
        listOfNotNull(
            getOrCreateFlow(eventName, false),
            getOrCreateFlow(eventName, true)
        ).forEach { flow ->
            scope.launch {
                delay(timeMillis)
                // A null payload becomes a fresh Any(), which never equals skipSentinel, so
                // observers still receive it.
                flow.emit(value ?: Any())
            }
        }
    }
}
