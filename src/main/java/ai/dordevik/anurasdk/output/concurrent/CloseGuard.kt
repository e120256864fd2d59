/*
 * Lets callers hold off a one-time close. tryBlock registers a holder only while the guard is
 * still open, and unblock releases that holder. close marks the guard closed, waits until every
 * holder has released, then runs the close action once.
 */
package ai.dordevik.anurasdk.output.concurrent

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 仅阻止关闭
 */
class CloseGuard(private val closeAction: () -> Unit) {

    private val blockCount = AtomicInteger(0)

    private val closed = AtomicBoolean(false)

    val isClosed: Boolean get() = closed.get()

    fun tryBlock(): Boolean {
        synchronized(this) {
            if (!isClosed) {
                blockCount.incrementAndGet()
                return true
            }
        }
        return false
    }

    fun unblock() {
        synchronized(this) {
            blockCount.decrementAndGet()
            if (blockCount.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * 关闭并阻塞
     */
    fun close() {
        synchronized(this) {
            // Only the first close call goes on to wait and run the action; later calls return at
            // once.
            if (!closed.compareAndSet(false, true)) return
        }

        while (blockCount.get() != 0) {
        }
        closeAction()
    }
}
