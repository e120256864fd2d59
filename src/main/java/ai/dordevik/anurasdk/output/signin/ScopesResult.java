/*
 * Pairs a list of scopes with an account name and writes them to a Parcel as fields 1 and 2, which
 * ScopesResultCreator reads back. As a Result, it reports success or cancellation depending on
 * whether the list is present.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.safeparcel.AbstractSafeParcelable;
import ai.dordevik.anurasdk.output.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

public final class ScopesResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<ScopesResult> CREATOR = new ScopesResultCreator();
    public final List scopes;

    public final String accountName;

    public ScopesResult(List scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        List finalList = this.scopes;
        // The header value must be handed to finishObjectHeader once both fields are written.
        int connectionResult = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeList(out, 1, finalList, false);
        SafeParcelWriter.writeString(out, 2, this.accountName, false);
        SafeParcelWriter.finishObjectHeader(out, connectionResult);
    }

    @Override
    public final Status getStatus() {
        // Only null marks cancellation: an empty list is not null, so it still gives
        // RESULT_SUCCESS.
        return this.scopes != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }
}
