/*
 * Immutable parcelable that carries an Account, an int flag value and a GoogleSignInAccount across
 * a Binder call in the SafeParcel field layout. AccountRequestCreator reads the same field ids
 * back.
 */
package ai.dordevik.anurasdk.output.api;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();

    public final int version;

    public final Account account;

    public final int flags;

    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int version, Account account, int flags, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }


    /**
     * Convenience constructor that fixes the version field at 2.
     */
    public AccountRequest(Account account, int flags, GoogleSignInAccount signInAccount) {
        this(2, account, flags, signInAccount);
    }

    /**
     * Writes fields 1 to 4 in order. The parameter flags shadows the field, so this.flags is what
     * goes into field 3, while the parameter is only forwarded to the nested parcelables. A null
     * account or sign-in account is left out of the parcel rather than written as null, and it
     * reads back as null.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeParcelable(dest, 2, this.account, flags, false);
        SafeParcelWriter.writeInt(dest, 3, this.flags);
        SafeParcelWriter.writeParcelable(dest, 4, this.signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, size);
    }
}
