/*
 * Rebuilds a FeatureList from a SafeParcel, reading the version from field 1 and the element list
 * from field 2 with FeatureInfo.CREATOR.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class FeatureListCreator implements Parcelable.Creator<FeatureList> {
    @Override
    public final FeatureList createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        // Stays null when field 2 is absent, so the resulting FeatureList has null items until
        // addItem is called.
        ArrayList items = null;

        while(parcel.dataPosition() < size) {
            int position = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(position)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, position);
                    break;
                case 2:
                    items = SafeParcelReader.createTypedList(parcel, position, FeatureInfo.CREATOR);
                    break;
                // Unknown ids are skipped, and ensureAtEnd below still rejects an object whose end
                // does not match its header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, position);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new FeatureList(version, items);
    }

    @Override
    public final FeatureList[] newArray(int size) {
        return new FeatureList[size];
    }
}
