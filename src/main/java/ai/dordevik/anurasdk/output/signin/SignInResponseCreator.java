/*
 * Rebuilds a SignInResponse from a Parcel, reading fields 1 and 2 as integers and field 3 as an
 * Intent until the data position reaches the limit from w. It then calls j with that limit.
 */
package ai.dordevik.anurasdk.output.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = SafeParcelReader.w(in);
        Intent intent = null;
        // Missing fields keep these defaults, so an empty object yields statusCode 0, sessionId 0
        // and a null Intent.
        int sessionId = 0;
        int statusCode = 0;

        while(in.dataPosition() < size) {
            int field = SafeParcelReader.p(in);
            switch(SafeParcelReader.k(field)) {
                case 1:
                    statusCode = SafeParcelReader.r(in, field);
                    break;
                case 2:
                    sessionId = SafeParcelReader.r(in, field);
                    break;
                case 3:
                    intent = (Intent)SafeParcelReader.e(in, field, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.v(in, field);
            }
        }

        SafeParcelReader.j(in, size);
        // Argument order is statusCode, sessionId, intent, matching the constructor's parameters.
        return new SignInResponse(statusCode, sessionId, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
