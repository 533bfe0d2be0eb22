/*
 * Rebuilds a NamedIntValue from a safe parcel. It reads headers until the object's end, takes
 * field 1 as the name and field 2 as the int, and skips any other field id.
 */
package appset.id;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NamedIntValueCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        // Fields missing from the parcel keep these defaults; a parcel holding only field 2 = 7
        // yields name null and value 7.
        int value = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    value = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                name = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NamedIntValue(name, value);
    }

    @Override
    public final Object[] newArray(int length) {
        return new NamedIntValue[length];
    }
}
