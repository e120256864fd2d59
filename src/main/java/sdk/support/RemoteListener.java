/*
 * Adds no methods to IInterface; an implementer needs only asBinder().
 */
package sdk.support;

import android.os.IInterface;

public interface RemoteListener extends IInterface {
}
