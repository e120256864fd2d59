/*
 * Rebuilds a Status from a Parcel, reading with SafeParcelReader while the data position stays
 * below the value SafeParcelReader.w returned. Each header's SafeParcelReader.k value picks the
 * target: 1 fills the int, 2 the message, 3 a PendingIntent and 4 an AccountData, the last two
 * read through their CREATOR objects. Any other value goes to SafeParcelReader.v. After the loop,
 * j receives that same position.
 */
package ai.dordevik.anurasdk.output.parcel;

import ai.dordevik.anurasdk.output.account.AccountData;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelablePosition = SafeParcelReader.w(parcel);
        // A case absent from the parcel leaves its starting value, 0 or null, in the Status
        // constructor call.
        int MAGICNUMBER = 0;
        String message = null;
        PendingIntent pi = null;
        AccountData accountData = null;
        while (parcel.dataPosition() < parcelablePosition) {
            int header = SafeParcelReader.p(parcel);
            switch (SafeParcelReader.k(header)) {
                case 1:
                    MAGICNUMBER = SafeParcelReader.r(parcel, header);
                    break;
                case 2:
                    message = SafeParcelReader.f(parcel, header);
                    break;
                case 3:
                    pi = (PendingIntent) SafeParcelReader.e(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    accountData = (AccountData) SafeParcelReader.e(parcel, header, AccountData.CREATOR);
                    break;
                default:
                    SafeParcelReader.v(parcel, header);

            }
        }

        SafeParcelReader.j(parcel, parcelablePosition);
        return new Status(MAGICNUMBER, message, pi, accountData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
