/*
 * Runs a collector's log cleanup on whichever thread executes it. Any exception's stack trace goes
 * to FileLogger instead of propagating.
 */
package ai.dordevik.anurasdk.output.logging;

public final class LogCleanupTask implements Runnable {
    public final LogDirectoryCollector owner;

    public LogCleanupTask(LogDirectoryCollector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            LogDirectoryCollector.cleanupLogs(owner);
        } catch (Exception e) {
            FileLogger.logException(e);
        }
    }
}
