/*
 * Receives binder calls on the ISignInCallbacks interface and unmarshals each call's arguments by
 * code. Handled codes are answered with a no-exception reply and true, while code 5 and unknown
 * codes return false without touching the reply. Implementing zae lets an instance be passed to
 * SignInServiceProxy.signIn.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.binder.BinderStub;
import ai.dordevik.anurasdk.output.binder.ParcelIo;
import ai.dordevik.anurasdk.output.common.AccountData;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zae;

public abstract class SignInCallbacksStub extends BinderStub implements zae {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Every known call has its arguments read; only code 8 is handed on to the callbacks.
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch(code) {
            case 3: {
                // Within a case, arguments must be read in the order the sender wrote them, here
                // AccountData then SignInResponse, each through its CREATOR.
                AccountData accountData = (AccountData)ParcelIo.createParcelable(data, AccountData.CREATOR);
                SignInResponse response = (SignInResponse)ParcelIo.createParcelable(data, SignInResponse.CREATOR);
                ParcelIo.enforceNoDataAvail(data);
                break;
            }
            case 4: {
                Status status4 = (Status)ParcelIo.createParcelable(data, Status.CREATOR);
                ParcelIo.enforceNoDataAvail(data);
                break;
            }
            // Code 5 shares the default branch, so it returns false like an unknown code and
            // leaves reply untouched.
            case 5:
            default:
                return false;
            case 6: {
                Status status3 = (Status)ParcelIo.createParcelable(data, Status.CREATOR);
                ParcelIo.enforceNoDataAvail(data);
                break;
            }
            case 7: {
                Status status = (Status)ParcelIo.createParcelable(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount)ParcelIo.createParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelIo.enforceNoDataAvail(data);
                break;
            }
            case 8: {
                ResolveRequest response = (ResolveRequest)ParcelIo.createParcelable(data, ResolveRequest.CREATOR);
                ParcelIo.enforceNoDataAvail(data);
                // G gets the request only after the parcel has been checked with
                // enforceNoDataAvail.
                this.G(response);
                break;
            }
            case 9: {
                ScopesResult response = (ScopesResult)ParcelIo.createParcelable(data, ScopesResult.CREATOR);
                ParcelIo.enforceNoDataAvail(data);
                break;
            }
        }

        // Only cases that break out of the switch get here.
        reply.writeNoException();
        return true;
    }
}
