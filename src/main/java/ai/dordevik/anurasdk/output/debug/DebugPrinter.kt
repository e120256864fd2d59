package ai.dordevik.anurasdk.output.debug

import android.util.Log

/**
 * Prints a line of debug information (ids, version) to the log, where support reads it.
 */
object DebugPrinter {
    private const val TAG = "DebugPrinter"

    fun print(message: String) {
        Log.i(TAG, message)
    }
}
