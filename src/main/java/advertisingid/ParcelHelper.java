package advertisingid;

import android.os.Parcel;

/**
 * Booleans travel through the advertising-id binder as ints: 1 for true, 0 for false.
 */
final class ParcelHelper {
    private ParcelHelper() {
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
