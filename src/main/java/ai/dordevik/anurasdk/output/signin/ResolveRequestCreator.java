/*
 * Rebuilds a ResolveRequest from a Parcel by looping until the data position reaches the limit
 * from SafeParcelReader.w and dispatching each field on numbers 1 to 3, the same numbers
 * ResolveRequest.writeToParcel uses.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.common.AccountData;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.f;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.w(in);
        // These defaults stand when a field is absent: a parcel with no field 1 yields requestId
        // 0, and a missing field 2 or 3 leaves account or options null.
        int requestId = 0;

        AccountData accountData = null;
        f options = null;

        while(in.dataPosition() < size) {
            int field = SafeParcelReader.p(in);
            switch(SafeParcelReader.k(field)) {
                case 1:
                    requestId = SafeParcelReader.r(in, field);
                    break;
                case 2:
                    accountData = (AccountData)SafeParcelReader.e(in, field, AccountData.CREATOR);
                    break;
                case 3:
                    options = (f)SafeParcelReader.e(in, field, f.CREATOR);
                    break;
                default:
                    SafeParcelReader.v(in, field);
            }
        }

        SafeParcelReader.j(in, size);
        return new ResolveRequest(requestId, accountData, options);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveRequest[size];
    }
}
