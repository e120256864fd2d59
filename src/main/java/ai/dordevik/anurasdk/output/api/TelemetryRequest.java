/*
 * Immutable parcelable request that bundles a TelemetryConfig with two flags, two int arrays and a
 * buffer size. It is written as SafeParcel fields 1 to 6, with the config nested as a parcelable.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import ai.dordevik.anurasdk.output.safeparcel.AbstractSafeParcelable;
import ai.dordevik.anurasdk.output.safeparcel.SafeParcelWriter;

public class TelemetryRequest extends AbstractSafeParcelable {
    public static final @NonNull @KeepForSdk  Parcelable.Creator<TelemetryRequest> CREATOR = new TelemetryRequestCreator();

    public final TelemetryConfig getConfig() {
        return config;
    }

    public final TelemetryConfig config;

    public boolean isDataCollection() {
        return dataCollection;
    }

    public final boolean dataCollection;

    public boolean isSampling() {
        return sampling;
    }

    public final boolean sampling;

    public int getBufferSize() {
        return bufferSize;
    }

    public final int bufferSize;

    /**
     * The arrays are stored as passed, without copying, and the getters return those same arrays.
     * A change the caller makes after construction therefore shows in the request and in what gets
     * written.
     */
    public TelemetryRequest(
            TelemetryConfig config,
            boolean dataCollection,
            boolean sampling,
            int[] eventIds,
            int bufferSize,
            int[] sampledIds
    ) {
        this.config = config;
        this.dataCollection = dataCollection;
        this.sampling = sampling;
        this.eventIds = eventIds;
        this.bufferSize = bufferSize;
        this.sampledIds = sampledIds;
    }


    public int[] getEventIds() {
        return eventIds;
    }

    public final int[] eventIds;


    public int[] getSampledIds() {
        return sampledIds;
    }

    public final int[] sampledIds;


    /**
     * The parcel's flags are forwarded to the nested TelemetryConfig write. Ids are 1 config, 2
     * dataCollection, 3 sampling, 4 eventIds, 5 bufferSize and 6 sampledIds, so bufferSize sits
     * between the two arrays.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, this.getConfig(), flags, false);
        SafeParcelWriter.writeBoolean(dest, 2, this.isDataCollection());
        SafeParcelWriter.writeBoolean(dest, 3, this.isSampling());
        SafeParcelWriter.writeIntArray(dest, 4, this.getEventIds(), false);
        SafeParcelWriter.writeInt(dest, 5, this.getBufferSize());
        SafeParcelWriter.writeIntArray(dest, 6, this.getSampledIds(), false);
        SafeParcelWriter.finishObjectHeader(dest, size);
    }

}
