/*
 * Rebuilds an AlarmOptions from a safe-parcel stream. It reads field headers until the end
 * position taken from the object header, and maps ids 1 to 4 onto the values AlarmOptions writes.
 * A field that is absent keeps the default set before the loop.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AlarmOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean active = false;
        String label = null;
        int repeatMode = 0;
        int sortMode = 0;
        // Fields may arrive in any order; an id outside 1 to 4 is skipped by its length, so the
        // read can go on past it.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    active = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    repeatMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    sortMode = SafeParcelReader.readInt(parcel, header);
                    break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        // ensureAtEnd throws if reading has overrun the end recorded from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The modes read here pass through the constructor, which applies the converters and
        // subtracts one.
        return new AlarmOptions(active, label, repeatMode, sortMode);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AlarmOptions[i];
    }
}
