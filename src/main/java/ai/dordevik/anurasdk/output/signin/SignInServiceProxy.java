/*
 * Sends sign-in calls to a remote ISignInService binder: signIn marshals a request and a callback
 * interface and transacts them with code 12.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.binder.BinderProxy;
import ai.dordevik.anurasdk.output.binder.ParcelIo;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zae;

public final class SignInServiceProxy extends BinderProxy implements IInterface {

    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(SignInRequest request, zae callbacks) throws RemoteException {
        Parcel data = this.obtainData();
        // The request goes first and the callbacks second; the receiving side reads them in this
        // order.
        ParcelIo.writeParcelable(data, request);
        ParcelIo.writeStrongInterface(data, callbacks);
        this.transact(12, data);
    }
}
