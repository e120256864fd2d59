/*
 * Rebuilds a ScopesResult from a Parcel, reading field 1 as the list and field 2 as the account
 * name until the data position reaches the limit from w. The result is then built from whatever
 * was found.
 */
package ai.dordevik.anurasdk.output.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ScopesResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.w(in);
        // Both stay null if their field never appears; a null list then makes the ScopesResult
        // report RESULT_CANCELED.
        ArrayList list = null;
        String name = null;

        while(in.dataPosition() < size) {
            int field = SafeParcelReader.p(in);
            switch(SafeParcelReader.k(field)) {
                case 1:
                    list = SafeParcelReader.g(in, field);
                    break;
                case 2:
                    name = SafeParcelReader.f(in, field);
                    break;
                default:
                    SafeParcelReader.v(in, field);
            }
        }

        SafeParcelReader.j(in, size);
        return new ScopesResult(list, name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScopesResult[size];
    }
}
