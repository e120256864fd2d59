/*
 * Carries a request number and an AccountRequest payload to a Parcel as fields 1 and 2 for
 * SignInServiceProxy.signIn; SignInRequestCreator reads the same field numbers back.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.api.AccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    public final int requestId;
    public final AccountRequest payload;

    public SignInRequest(int requestId, AccountRequest payload) {
        this.requestId = requestId;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Fields are written between beginObjectHeader and finishObjectHeader, which needs the
        // value beginObjectHeader returned to close the object.
        int connectionResult = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.requestId);
        SafeParcelWriter.writeParcelable(out, 2, this.payload, flags, false);
        SafeParcelWriter.finishObjectHeader(out, connectionResult);
    }
}
