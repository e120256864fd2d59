/*
 * Serializes work on a file. Threads in this process share one ReentrantLock per filename, and an
 * optional LockFile is also held around the work. That file lock is released in a finally block
 * whether the work returns or throws.
 */
package ai.dordevik.anurasdk.output.concurrent

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class FileLockGuard(filename: String, useFileLock: Boolean) {

    private val threadLock: ReentrantLock = lockFor(filename)

    private val fileLock: LockFile? = if (useFileLock) newFileLock(filename) else null

    fun <T : Any> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        threadLock.withLock {
            // only a failure to acquire the file lock goes to onLockError
            try {
                fileLock?.acquire()
            } catch (e: Throwable) {
                onLockError(e)
            }
            try {
                return onLocked()
            } finally {
                fileLock?.release()
            }
        }
    }

    companion object {

        /**
         * Keyed by filename string, so guards built for the same name share one thread lock;
         * access goes through synchronized on the companion.
         */
        private val locks: MutableMap<String, ReentrantLock> = mutableMapOf()

        private fun newFileLock(filename: String) = LockFile(filename)

        private fun lockFor(filename: String) = synchronized(this) {
            locks.getOrPut(filename) { ReentrantLock() }
        }
    }
}
