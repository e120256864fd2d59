/*
 * Runnable that captures a user-property write and replays it into S1.b0 on whichever thread runs
 * the task.
 */
package ai.dordevik.anurasdk.output.measurement3;

public final class SetUserPropertyTask implements Runnable {
    public final String origin;
    public final String name;
    public final Object value;
    public final long timestamp;
    public final com.google.android.gms.measurement.internal.S1 service;

    public SetUserPropertyTask(com.google.android.gms.measurement.internal.S1 service, String origin, String name, Object value, long timestamp) {
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The value is passed as the same Object reference given to the constructor, with no copy
        // made here.
        service.b0(origin, name, value, timestamp);
    }
}
