/*
 * Immutable parcelable record of nine values, written as SafeParcel fields 1 to 9: three ints, two
 * longs for start and end times, two strings and two more ints. FeatureInfoCreator reads them back
 * by the same ids.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FeatureInfo extends AbstractSafeParcelable {
    /**
     * Used by FeatureInfoCreator directly, and by FeatureListCreator to read each element of a
     * FeatureList.
     */
    public static final @NonNull Parcelable.Creator<FeatureInfo> CREATOR = new FeatureInfoCreator();

    public final int version;

    public final int protocol;

    public final int flags;

    public final long startTime;

    public final long endTime;

    public final String name;

    public final String tag;

    public final int level;

    public final int count;

    public FeatureInfo(int version, int protocol, int flags,
                long startTime, long endTime,
                String name, String tag,
                int level, int count) {
        this.version = version;
        this.protocol = protocol;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.tag = tag;
        this.level = level;
        this.count = count;
    }

    /**
     * The parameter flags shadows the field, so this.flags is what goes into field 3. Every int
     * and long is always written, while a null name or tag is omitted and reads back as null.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeInt(dest, 2, this.protocol);
        SafeParcelWriter.writeInt(dest, 3, this.flags);
        SafeParcelWriter.writeLong(dest, 4, this.startTime);
        SafeParcelWriter.writeLong(dest, 5, this.endTime);
        SafeParcelWriter.writeString(dest, 6, this.name, false);
        SafeParcelWriter.writeString(dest, 7, this.tag, false);
        SafeParcelWriter.writeInt(dest, 8, this.level);
        SafeParcelWriter.writeInt(dest, 9, this.count);
        SafeParcelWriter.finishObjectHeader(dest, size);
    }
}
