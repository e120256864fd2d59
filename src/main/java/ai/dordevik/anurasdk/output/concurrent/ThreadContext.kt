/*
 * Helpers that carry a ThreadLocal value into a coroutine context and read the current thread id.
 */
package ai.dordevik.anurasdk.output.concurrent

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement

internal fun <T> ThreadLocal<T>.threadLocalElement(value: T): CoroutineContext.Element =
    this.asContextElement(value)

internal fun currentThreadId() = Thread.currentThread().id
