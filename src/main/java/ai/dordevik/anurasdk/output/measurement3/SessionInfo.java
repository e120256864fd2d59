/*
 * Pairs an app instance id with a start time read from the measurement clock's b() when the object
 * is built.
 */
package ai.dordevik.anurasdk.output.measurement3;

public final class SessionInfo {
    public final String appInstanceId;
    public long sessionStartTime;

    public SessionInfo(com.google.android.gms.measurement.internal.f2 measurement, String appInstanceId, SessionData sessionData) {
        // The SessionData argument is dropped; only the measurement and the id are used.
        this(measurement, appInstanceId);
    }

    public SessionInfo(com.google.android.gms.measurement.internal.f2 measurement, SessionData sessionData) {
        // With no explicit id, the id is taken from measurement.g().t() before delegating.
        this(measurement, measurement.g().t());
    }

    public SessionInfo(com.google.android.gms.measurement.internal.f2 measurement, String appInstanceId) {
        this.appInstanceId = appInstanceId;
        this.sessionStartTime = measurement.d().b();
    }
}
