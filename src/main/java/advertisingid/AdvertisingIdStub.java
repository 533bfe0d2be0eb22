/*
 * Turns a raw Binder into the advertising ID service interface.
 */
package advertisingid;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends BaseStub implements AdvertisingIdService {
    /**
     * Returns null for a null binder. It returns the local object directly when the binder is in
     * this process under the same descriptor, and otherwise wraps the binder in AdvertisingIdProxy
     * for cross-process calls.
     */
    public static AdvertisingIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return queryLocalInterface instanceof AdvertisingIdService
                ? (AdvertisingIdService) queryLocalInterface
                : new AdvertisingIdProxy(iBinder);
    }
}
