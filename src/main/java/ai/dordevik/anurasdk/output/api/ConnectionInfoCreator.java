/*
 * Reads a five-field SafeParcel (an int, a binder, an AccountData and two booleans) and passes the
 * values, in field order, to the constructor of com.google.android.gms.common.internal.f.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import ai.dordevik.anurasdk.output.common.AccountData;

public final class ConnectionInfoCreator implements Parcelable.Creator<com.google.android.gms.common.internal.f> {
    @Override
    public final com.google.android.gms.common.internal.f createFromParcel(Parcel parcel) {
        // Reading stops at the end offset from the object header, so any trailing parcel data is
        // left for the caller.
        int size = SafeParcelReader.validateObjectHeader(parcel);
        // Fields that are not present keep these defaults: 0, a null binder, a null AccountData
        // and false for both booleans.
        int version = 0;
        IBinder binder = null;
        AccountData accountData = null;
        boolean flag = false;
        boolean releaseValue = false;

        while (parcel.dataPosition() < size) {
            int position = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(position)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, position);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, position);
                    break;
                case 3:
                    // The nested AccountData is built by its own CREATOR from the bytes of field
                    // 3.
                    accountData = (AccountData) SafeParcelReader.createParcelable(parcel, position, AccountData.CREATOR);
                    break;
                case 4:
                    flag = SafeParcelReader.readBoolean(parcel, position);
                    break;
                case 5:
                    releaseValue = SafeParcelReader.readBoolean(parcel, position);
                    break;
                // Unknown field ids are skipped, so extra fields from a newer writer do not break
                // reading.
                default:
                    SafeParcelReader.skipUnknownField(parcel, position);
            }
        }

        // Throws if the read position did not land exactly on the object's end.
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new com.google.android.gms.common.internal.f(version, binder, accountData, flag, releaseValue);
    }

    @Override
    public final com.google.android.gms.common.internal.f[] newArray(int size) {
        return new com.google.android.gms.common.internal.f[size];
    }
}
