/*
 * Parses a FeatureInfo from a SafeParcel by looping over field headers up to the object's end. It
 * matches ids 1 to 9 from FeatureInfo.writeToParcel and skips any other id.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureInfoCreator implements Parcelable.Creator<FeatureInfo> {
    @Override
    public final FeatureInfo createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int protocol = 0;
        int flags = 0;
        long startTime = 0L;
        long endTime = 0L;
        String name = null;
        String tag = null;
        int level = 0;
        // count alone defaults to -1, so a parcel without field 9 gives count -1 while one
        // carrying 0 gives 0. Every other missing number defaults to 0, and missing strings
        // default to null.
        int count = -1;

        while (parcel.dataPosition() < size) {
            int position = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(position)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, position);
                    break;
                case 2:
                    protocol = SafeParcelReader.readInt(parcel, position);
                    break;
                case 3:
                    flags = SafeParcelReader.readInt(parcel, position);
                    break;
                case 4:
                    startTime = SafeParcelReader.readLong(parcel, position);
                    break;
                case 5:
                    endTime = SafeParcelReader.readLong(parcel, position);
                    break;
                case 6:
                    // FeatureInfo omits null strings, so name stays null when field 6 is absent.
                    name = SafeParcelReader.createString(parcel, position);
                    break;
                case 7:
                    tag = SafeParcelReader.createString(parcel, position);
                    break;
                case 8:
                    level = SafeParcelReader.readInt(parcel, position);
                    break;
                case 9:
                    count = SafeParcelReader.readInt(parcel, position);
                    break;
                // Unknown ids are skipped by their recorded size, which keeps the following fields
                // aligned.
                default:
                    SafeParcelReader.skipUnknownField(parcel, position);
            }
        }
        // Fails if parsing ended before or past the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new FeatureInfo(version, protocol, flags, startTime, endTime, name, tag, level, count);
    }

    @Override
    public final FeatureInfo[] newArray(int size) {
        return new FeatureInfo[size];
    }
}
