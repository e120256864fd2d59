/*
 * Rebuilds a SignInRequest from a Parcel by reading each field header, matching field ids 1 and 2
 * and skipping any other id. It checks the end position before constructing the result.
 */
package ai.dordevik.anurasdk.output.signin;

import ai.dordevik.anurasdk.output.api.AccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int size = SafeParcelReader.validateObjectHeader(in);
    // A parcel that lacks field 1 or 2 still builds a request, with requestId 0 or a null payload.
    int requestId = 0;
    AccountRequest payload = null;

    while (in.dataPosition() < size) {
      int field = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(field)) {
        case 1:
          requestId = SafeParcelReader.readInt(in, field);
          break;
        case 2:
          payload = SafeParcelReader.createParcelable(in, field, AccountRequest.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, field);
      }
    }

    SafeParcelReader.ensureAtEnd(in, size);
    return new SignInRequest(requestId, payload);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SignInRequest[size];
  }
}
