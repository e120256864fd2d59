/*
 * Rebuilds an AccountRequest from a SafeParcel, matching the field ids 1 to 4 that
 * AccountRequest.writeToParcel writes.
 */
package ai.dordevik.anurasdk.output.api;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator<AccountRequest> {
    @Override
    public final AccountRequest createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of this object, so the loop stops at the
        // object's boundary even if more data follows in the parcel.
        int size = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for fields absent from the parcel. A parcel holding only field 3
        // yields version 0, a null account, the read flags and a null sign-in account.
        int version = 0;
        Account account = null;
        int flags = 0;
        GoogleSignInAccount signInAccount = null;

        while (parcel.dataPosition() < size) {
            int position = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(position)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, position);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(parcel, position, Account.CREATOR);
                    break;
                case 3:
                    flags = SafeParcelReader.readInt(parcel, position);
                    break;
                case 4:
                    signInAccount = SafeParcelReader.createParcelable(parcel, position, GoogleSignInAccount.CREATOR);
                    break;
                // Unknown ids are skipped rather than rejected, so a writer that adds fields stays
                // readable.
                default:
                    SafeParcelReader.skipUnknownField(parcel, position);
            }
        }

        // Throws if reading stopped anywhere other than the recorded end, which catches a
        // truncated or malformed object.
        SafeParcelReader.ensureAtEnd(parcel, size);
        return new AccountRequest(version, account, flags, signInAccount);
    }

    @Override
    public final AccountRequest[] newArray(int size) {
        return new AccountRequest[size];
    }
}
