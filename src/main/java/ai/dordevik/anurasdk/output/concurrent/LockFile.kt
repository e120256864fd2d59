package ai.dordevik.anurasdk.output.concurrent

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

/**
 * Cross-process lock on "<filename>.lck"; acquire() blocks until the lock is free.
 */
internal class LockFile(filename: String) {

    private val lockPath = "$filename.lck"

    private var channel: FileChannel? = null

    fun acquire() {

        // already acquired!
        val lock = channel
        // A second acquire while held does nothing; one release frees it, with no counting.
        if (lock != null) return

        try {

            // opens the file channel
            val file = File(lockPath)
            file.parentFile?.mkdirs()
            channel = FileOutputStream(file).channel
            // locks the file channel -- NOTE: will block until available
            channel?.lock()

        } catch (e: Throwable) {

            // closes the file channel, if necessary
            channel?.close()
            // Cleared so a later acquire starts over.
            channel = null

            // throws an illegal state exception
            throw IllegalStateException("Unable to lock file: '$lockPath'.", e)
        }
    }

    fun release() {

        // already released!
        val lock = channel ?: return

        try {

            // closes the lock file
            lock.close()

        } finally {
            channel = null
        }
    }
}
