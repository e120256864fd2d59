/*
 * Carries a status code, a session id and an optional Intent as Parcel fields 1, 2 and 3.
 * SignInResponseCreator reads them back, and SignInCallbacksStub reads one from call code 3.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.safeparcel.AbstractSafeParcelable;
import ai.dordevik.anurasdk.output.safeparcel.SafeParcelWriter;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;

public final class SignInResponse extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    public final int statusCode;
    /**
     * Unlike statusCode, these two fields are not final and can be changed after construction.
     */
    public int sessionId;
    public Intent resultIntent;

    public SignInResponse(int statusCode, int account, Intent resultIntent) {
        this.statusCode = statusCode;
        // The constructor parameter named account becomes sessionId, which is written as field 2.
        this.sessionId = account;
        this.resultIntent = resultIntent;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int versionCode = this.statusCode;
        int connectionResult = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, versionCode);
        SafeParcelWriter.writeInt(out, 2, this.sessionId);
        SafeParcelWriter.writeParcelable(out, 3, this.resultIntent, flags, false);
        SafeParcelWriter.finishObjectHeader(out, connectionResult);
    }
}
