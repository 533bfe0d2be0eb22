/*
 * Rebuilds a Session from a safe-parcel stream. It reads field headers until the end position
 * taken from the object header, and maps ids 1 to 6 onto a title, a binder and four flags. A field
 * that is absent keeps its default of null or false. Each field id has one fixed target, so the
 * order of fields within the parcel does not matter.
 */
package app.parcel2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String title = null;
        boolean extraFlag = false;
        // Holds the IBinder read from field 4 and passes it to Session as it was read.
        IBinder strategyWrapper = null;
        boolean allowNoLog = false;
        boolean allowNoWrite = false;
        boolean ignoreOffline = false;
        // Each field is read by its id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    title = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    allowNoLog = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    allowNoWrite = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    strategyWrapper = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    ignoreOffline = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    extraFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        // ensureAtEnd throws if reading went past the end recorded from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 through 6 rather than the order of the local
        // declarations, so the binder comes fourth and extraFlag last.
        return new Session(title, allowNoLog, allowNoWrite, strategyWrapper, ignoreOffline, extraFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        // Lets the Parcelable framework allocate typed Session arrays of the requested size.
        return new Session[i];
    }
}
