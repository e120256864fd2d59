/*
 * Immutable parcelable telemetry settings (a version, two booleans and two ints) written as
 * SafeParcel fields 1 to 5. ConfigHolder compares version to decide which config to keep.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import ai.dordevik.anurasdk.output.safeparcel.AbstractSafeParcelable;
import ai.dordevik.anurasdk.output.safeparcel.SafeParcelWriter;

public class TelemetryConfig extends AbstractSafeParcelable {
    public static final @NonNull @KeepForSdk  Parcelable.Creator<TelemetryConfig> CREATOR = new TelemetryConfigCreator();


    /**
     * Ordering key for ConfigHolder.setConfig: this config replaces the held one only if this
     * value is strictly greater. ConfigHolder.defaultConfig has version 0 with every other value
     * zero or false.
     */
    public final int version;

    public boolean isEnabled() {
       return enabled;
    }

    public final boolean enabled;

    public boolean isVerbose() {

       return verbose;
    }

    public final boolean verbose;

    public int getInterval() {
       return interval;
    }

    public final int interval;

    public int getMaxSize() {
       return maxSize;
    }

    public final int maxSize;


    public TelemetryConfig( int version,
                            boolean enabled,
                            boolean verbose,
                            int interval,
                            int maxSize) {
        this.version = version;
        this.enabled = enabled;
        this.verbose = verbose;
        this.interval = interval;
        this.maxSize = maxSize;
    }

    public  int getVersion() {
        return version;
    }

    /**
     * Writes each value through its getter inside one object header, with ids 1 version, 2
     * enabled, 3 verbose, 4 interval and 5 maxSize.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.getVersion());
        SafeParcelWriter.writeBoolean(dest, 2, this.isEnabled());
        SafeParcelWriter.writeBoolean(dest, 3, this.isVerbose());
        SafeParcelWriter.writeInt(dest, 4, this.getInterval());
        SafeParcelWriter.writeInt(dest, 5,this.getMaxSize());
        SafeParcelWriter.finishObjectHeader(dest, size);
    }

}
