/*
 * Client-side Binder proxy for the advertising ID service. Each call builds a request that starts
 * with the interface token and sends it with a fixed transaction code. It then reads the typed
 * reply and recycles the reply parcel; transactAndRead recycles the request parcel itself.
 */
package advertisingid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AdvertisingIdProxy extends AdvertisingIdProxyBase implements AdvertisingIdService {
    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel transactAndRead = transactAndRead(1, newRequestParcel());
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel transactAndRead = transactAndRead(6, newRequestParcel());
        boolean b = ParcelHelper.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return b;
    }

    @Override
    public final boolean setAdTrackingLimited(boolean z) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        // The flag goes after the interface token, so the request holds the token and then the
        // boolean, sent as transaction code 2.
        ParcelHelper.writeBoolean(newRequestParcel, z);
        Parcel transactAndRead = transactAndRead(2, newRequestParcel);
        boolean b = ParcelHelper.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return b;
    }
}
