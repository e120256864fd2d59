/*
 * Creates TelemetryLoggingClient instances backed by TelemetryLoggingClientImpl, either with
 * explicit ApiOptions or with ApiOptions.defaultOptions, which has no API name.
 */
package ai.dordevik.anurasdk.output.api;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryLoggingClient;

import ai.dordevik.anurasdk.output.telemetry.TelemetryLoggingClientImpl;

public abstract class TelemetryLoggingFactory {


    public static TelemetryLoggingClient getClient(Context context) {
        return createClient(context, ApiOptions.defaultOptions);
    }

    public static TelemetryLoggingClient createClient(Context context, ApiOptions options) {
        // Each call builds a new client; nothing is cached or shared between calls.
        TelemetryLoggingClient client = new TelemetryLoggingClientImpl(context, options);
        return client;
    }
}
