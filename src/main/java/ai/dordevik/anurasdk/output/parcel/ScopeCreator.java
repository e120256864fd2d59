/*
 * Builds a Scope from a Parcel by reading with SafeParcelReader while the parcel's data position
 * stays below the value SafeParcelReader.w returned. For each header, the value SafeParcelReader.k
 * gives selects the branch: case 1 fills the int through r, case 2 fills the name through f, and
 * any other value is passed to v. After the loop, j receives that same position.
 */
package ai.dordevik.anurasdk.output.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelablePosition = SafeParcelReader.w(parcel);
        // Both values start as null and 0, so a parcel lacking either case still yields a Scope
        // with those values.
        String name = null;
        int MAGICNUMBER = 0;
        while (parcel.dataPosition() < parcelablePosition) {
            int header = SafeParcelReader.p(parcel);

            switch (SafeParcelReader.k(header)) {
                case 1:
                    MAGICNUMBER = SafeParcelReader.r(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.f(parcel, header);
                    break;
                default:
                    SafeParcelReader.v(parcel, header);
            }
        }

        SafeParcelReader.j(parcel, parcelablePosition);
        return new Scope(MAGICNUMBER, name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
