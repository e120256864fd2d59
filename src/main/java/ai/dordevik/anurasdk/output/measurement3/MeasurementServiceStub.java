/*
 * Server side of the measurement-service binder interface. dispatchTransaction maps each
 * transaction code to an abstract method that a subclass implements. Each handled case reads its
 * arguments from the data parcel in a fixed order, calls checkDataConsumed, and only then invokes
 * the handler. After the handler returns it writes a no-exception header followed by any result.
 * Two cases also turn a received binder into a local callback object or a proxy before passing it
 * on. Unknown codes return false.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import ai.dordevik.anurasdk.output.analytics.BinderStub;
import ai.dordevik.anurasdk.output.analytics.ParcelUtils;

import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.android.gms.measurement.internal.zzgr;

import java.util.List;

public abstract class MeasurementServiceStub extends BinderStub implements zzgl {
    public MeasurementServiceStub() {
        // Clients must write this same descriptor as their interface token for their transactions
        // to match this stub.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override // ai.dordevik.anurasdk.output.analytics.BinderStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        IInterface queryLocalInterface;
        zzgr uploadBatchesCallbackProxy;
        IInterface queryLocalInterface2;
        zzgo triggerUrisCallbackProxy;
        switch (code) {
            case 1:
                // Arguments must be read in exactly the order the client wrote them. For example,
                // reading the ParcelRecord before the EventParcel would misparse both.
                EventParcel eventParcel = (EventParcel) ParcelUtils.createParcelable(data, EventParcel.CREATOR);
                ParcelRecord parcelRecord = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                k(eventParcel, parcelRecord);
                // writeNoException follows the handler call. If the handler throws, the header is
                // never written and the exception leaves dispatchTransaction.
                reply.writeNoException();
                return true;
            case 2:
                UserPropertyParcel userPropertyParcel = (UserPropertyParcel) ParcelUtils.createParcelable(data, UserPropertyParcel.CREATOR);
                ParcelRecord parcelRecord2 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                t(userPropertyParcel, parcelRecord2);
                reply.writeNoException();
                return true;
            case 4:
                // Codes 4, 6, 18, 20, 25, 26 and 27 share this single-ParcelRecord layout and
                // differ only in which handler they reach.
                ParcelRecord parcelRecord3 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                w(parcelRecord3);
                reply.writeNoException();
                return true;
            case 5:
                EventParcel eventParcel2 = (EventParcel) ParcelUtils.createParcelable(data, EventParcel.CREATOR);
                // Two strings follow the event. readString yields null where the client wrote a
                // null string, so the handler must accept null here.
                String string = data.readString();
                String string2 = data.readString();
                ParcelUtils.checkDataConsumed(data);
                M(eventParcel2, string, string2);
                reply.writeNoException();
                return true;
            case 6:
                ParcelRecord parcelRecord4 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                Q(parcelRecord4);
                reply.writeNoException();
                return true;
            case 7:
                ParcelRecord parcelRecord5 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                // Booleans go through ParcelUtils.readBoolean, whose encoding must match the one
                // the client used to write the flag.
                boolean flag = ParcelUtils.readBoolean(data);
                ParcelUtils.checkDataConsumed(data);
                List list = J(parcelRecord5, flag);
                reply.writeNoException();
                // The list result goes after the header. A null list is written as a null marker
                // that the client reads back as null.
                reply.writeTypedList(list);
                return true;
            case 9:
                EventParcel eventParcel3 = (EventParcel) ParcelUtils.createParcelable(data, EventParcel.CREATOR);
                String string3 = data.readString();
                ParcelUtils.checkDataConsumed(data);
                byte[] bytes = x(eventParcel3, string3);
                reply.writeNoException();
                // A null byte array is encoded as length -1 and reaches the client as null.
                reply.writeByteArray(bytes);
                return true;
            case 10:
                // This layout has no parcelable: a long comes first, then three strings, read in
                // that order.
                long readLong = data.readLong();
                String string4 = data.readString();
                String string5 = data.readString();
                String string6 = data.readString();
                ParcelUtils.checkDataConsumed(data);
                X(readLong, string4, string5, string6);
                reply.writeNoException();
                return true;
            case 11:
                ParcelRecord parcelRecord6 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                String result = s(parcelRecord6);
                reply.writeNoException();
                // The string result is written as returned, null included.
                reply.writeString(result);
                return true;
            case 12:
                ConditionalPropertyParcel conditionalPropertyParcel = (ConditionalPropertyParcel) ParcelUtils.createParcelable(data, ConditionalPropertyParcel.CREATOR);
                ParcelRecord parcelRecord7 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                T(conditionalPropertyParcel, parcelRecord7);
                reply.writeNoException();
                return true;
            case 13:
                ConditionalPropertyParcel conditionalPropertyParcel2 = (ConditionalPropertyParcel) ParcelUtils.createParcelable(data, ConditionalPropertyParcel.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                F(conditionalPropertyParcel2);
                reply.writeNoException();
                return true;
            case 14:
                // Here the two strings precede the boolean and the ParcelRecord. This is the
                // reverse of code 7, which reads its record before its flag.
                String string7 = data.readString();
                String string8 = data.readString();
                boolean flag2 = ParcelUtils.readBoolean(data);
                ParcelRecord parcelRecord8 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                List list2 = m(string7, string8, flag2, parcelRecord8);
                reply.writeNoException();
                reply.writeTypedList(list2);
                return true;
            case 15:
                // Code 15 takes three strings plus a flag and no ParcelRecord, unlike code 14.
                String string9 = data.readString();
                String string10 = data.readString();
                String string11 = data.readString();
                boolean flag3 = ParcelUtils.readBoolean(data);
                ParcelUtils.checkDataConsumed(data);
                List list3 = D(string9, string10, string11, flag3);
                reply.writeNoException();
                reply.writeTypedList(list3);
                return true;
            case 16:
                String string12 = data.readString();
                String string13 = data.readString();
                ParcelRecord parcelRecord9 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                List list4 = B(string12, string13, parcelRecord9);
                reply.writeNoException();
                reply.writeTypedList(list4);
                return true;
            case 17:
                String string14 = data.readString();
                String string15 = data.readString();
                String string16 = data.readString();
                ParcelUtils.checkDataConsumed(data);
                List list5 = v(string14, string15, string16);
                reply.writeNoException();
                reply.writeTypedList(list5);
                return true;
            case 18:
                ParcelRecord parcelRecord10 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                q(parcelRecord10);
                reply.writeNoException();
                return true;
            case 19:
                // A Bundle is read with the same nullable-parcelable helper as the custom parcels.
                Bundle bundle = (Bundle) ParcelUtils.createParcelable(data, Bundle.CREATOR);
                ParcelRecord parcelRecord11 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                H(bundle, parcelRecord11);
                reply.writeNoException();
                return true;
            case 20:
                ParcelRecord parcelRecord12 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                z(parcelRecord12);
                reply.writeNoException();
                return true;
            case 21:
                ParcelRecord parcelRecord13 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                Parcelable parcelable = y(parcelRecord13);
                reply.writeNoException();
                // A null result is sent as a single int 0. Otherwise 1 is written, then the
                // object's own fields. The flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE,
                // marking it as a return value.
                if (parcelable == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    parcelable.writeToParcel(reply, 1);
                }
                return true;
            case 24:
                ParcelRecord parcelRecord14 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                // Code 24 reads the record first and the Bundle second, the opposite of code 19.
                Bundle bundle2 = (Bundle) ParcelUtils.createParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                List list6 = W(parcelRecord14, bundle2);
                reply.writeNoException();
                reply.writeTypedList(list6);
                return true;
            case 25:
                ParcelRecord parcelRecord15 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                j(parcelRecord15);
                reply.writeNoException();
                return true;
            case 26:
                ParcelRecord parcelRecord16 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                E(parcelRecord16);
                reply.writeNoException();
                return true;
            case 27:
                ParcelRecord parcelRecord17 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                A(parcelRecord17);
                reply.writeNoException();
                return true;
            case 29:
                ParcelRecord parcelRecord18 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                BatchParcel batchParcel = (BatchParcel) ParcelUtils.createParcelable(data, BatchParcel.CREATOR);
                // The callback arrives as a raw binder written after the two parcelables. A null
                // binder is passed to the handler as a null callback.
                IBinder readStrongBinder = data.readStrongBinder();
                if (readStrongBinder == null) {
                    uploadBatchesCallbackProxy = null;
                } else {
                    // When the binder belongs to this process, queryLocalInterface returns the
                    // local implementation, which is used directly. Otherwise the binder is
                    // wrapped in a proxy so calls become transactions.
                    queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
                    uploadBatchesCallbackProxy = queryLocalInterface instanceof zzgr ? (zzgr) queryLocalInterface : new UploadBatchesCallbackProxy(readStrongBinder);
                }
                // The binder read happens before checkDataConsumed, so it counts as part of this
                // call's expected layout.
                ParcelUtils.checkDataConsumed(data);
                V(parcelRecord18, batchParcel, uploadBatchesCallbackProxy);
                reply.writeNoException();
                return true;
            case 30:
                ParcelRecord parcelRecord19 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                ParameterParcel parameterParcel = (ParameterParcel) ParcelUtils.createParcelable(data, ParameterParcel.CREATOR);
                ParcelUtils.checkDataConsumed(data);
                I(parcelRecord19, parameterParcel);
                reply.writeNoException();
                return true;
            case 31:
                ParcelRecord parcelRecord20 = (ParcelRecord) ParcelUtils.createParcelable(data, ParcelRecord.CREATOR);
                Bundle bundle3 = (Bundle) ParcelUtils.createParcelable(data, Bundle.CREATOR);
                IBinder readStrongBinder2 = data.readStrongBinder();
                if (readStrongBinder2 == null) {
                    triggerUrisCallbackProxy = null;
                } else {
                    // Same local-or-proxy choice as code 29, using the trigger-URI callback
                    // descriptor.
                    queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
                    triggerUrisCallbackProxy = queryLocalInterface2 instanceof zzgo ? (zzgo) queryLocalInterface2 : new TriggerUrisCallbackProxy(readStrongBinder2);
                }
                ParcelUtils.checkDataConsumed(data);
                O(parcelRecord20, bundle3, triggerUrisCallbackProxy);
                reply.writeNoException();
                return true;
            default:
                // Returning false tells the caller this code was not handled here.
                return false;
        }
    }
}
