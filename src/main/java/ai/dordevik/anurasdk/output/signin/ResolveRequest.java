/*
 * Carries a request number, an AccountData and an f value across a Parcel as numbered fields 1, 2
 * and 3. ResolveRequestCreator reads those numbers back into a new instance, and
 * SignInCallbacksStub builds one from call code 8.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.common.AccountData;
import ai.dordevik.anurasdk.output.safeparcel.AbstractSafeParcelable;
import ai.dordevik.anurasdk.output.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.f;

public final class ResolveRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveRequest> CREATOR = new ResolveRequestCreator();
    public final int requestId;
    public final AccountData account;
    public final f options;

    public ResolveRequest(int requestId, AccountData account, f options) {
        this.requestId = requestId;
        this.account = account;
        this.options = options;
    }

    public final AccountData getAccount() {
        return this.account;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value from beginObjectHeader must reach finishObjectHeader after the last field, and
        // fields 1 to 3 are written in between; renumbering any of them breaks
        // ResolveRequestCreator.
        int connectionResult = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.requestId);
        SafeParcelWriter.writeParcelable(out, 2, this.account, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, this.options, flags, false);
        SafeParcelWriter.finishObjectHeader(out, connectionResult);
    }

    public final f getOptions() {
        return this.options;
    }
}
